/*
 * Robolectric tests of how the filter lists are built and how a filter entry turns into a filter
 * object. The texture count is read from the assets at run time, so the expected list size follows
 * the tex folder. Koin is stopped after each test so the next one's application can start afresh.
 */
package com.example.sweetcam.opengl

import org.robolectric.RuntimeEnvironment
import com.example.sweetcam.R
import com.example.sweetcam.adapters.AdapterFilters
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.opengl.again.Vibra
import com.example.sweetcam.opengl.faheem.GrayscaleFilter
import com.example.sweetcam.opengl.faheem.NoFilter
import com.example.sweetcam.opengl.faheem.PosterizeFilter
import com.ixnono.magicfilter.filter.helper.MagicFilterType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterRulesTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun listIsNoFilterThenThreeBlendsPerTextureThenNamed() {
        val tex = ctx.assets.list("tex")!!
        val list = FilterUtil.getAllFilterTypes(ctx)
        // One NoFilter, then three blends for each texture, then 19 named filters.
        assertEquals(1 + 3 * tex.size + 19, list.size)
        assertEquals("NoFilter", (list[0] as FilterName.FilterNormal).name)
        val first = list[1] as FilterName.FilterAdvanced
        assertEquals(FilterName.FilterAdvanced(R.drawable.img_filter_02, "tex/" + tex[0], MyBlendTestFilter.ModeBlend.ADD, "Cinematic 1"), first)
        // Indexes 1 to 3 are the first texture's blends and 4 to 6 the second's. Index 6 is
        // therefore the second texture's third blend.
        assertEquals("Zing 3", (list[6] as FilterName.FilterAdvanced).name)
        assertEquals(MyBlendTestFilter.ModeBlend.SATURATION, (list[6] as FilterName.FilterAdvanced).blendMode)
        // The first named filter comes right after the 3 × tex.size blend entries.
        assertEquals("BLACK", (list[1 + 3 * tex.size] as FilterName.FilterNormal).name)
        assertEquals("WATER", (list.last() as FilterName.FilterNormal).name)
    }

    @Test
    fun nameChoosesFilter() {
        fun pick(name: String) = FilterUtil.getFilterByType(ctx, FilterName.FilterNormal(0, name)).javaClass
        assertEquals(GrayscaleFilter::class.java, pick("GRAY"))
        assertEquals(PosterizeFilter::class.java, pick("POSTER"))
        assertEquals(Vibra::class.java, pick("VIBRA"))
        assertEquals(NoFilter::class.java, pick("NoFilter"))
        // Names match by case, so "gray" finds no filter and falls back to NoFilter.
        assertEquals(NoFilter::class.java, pick("gray"))
        val blend = FilterName.FilterAdvanced(0, "tex/warm.png", MyBlendTestFilter.ModeBlend.MULTIPLY, "x")
        // An advanced entry yields a blend filter, whatever its texture path.
        assertTrue(FilterUtil.getFilterByType(ctx, blend) is MyBlendTestFilter)
    }

    @Test
    fun magicFiltersEachHaveTheirOwnThumb() {
        val list = AdapterFilters(ctx, R.layout.item_filter_small, object : ItemListener {
            override fun onClicked(data: Any) {}
        }).list
        // Indexes 19, 20 and 40 each pair a MagicFilterType with its own drawable.
        assertEquals(41, list.size)
        assertEquals(MagicFilterType.LOMO to R.drawable.filter_lomo, list[19].filter to list[19].thumb)
        assertEquals(MagicFilterType.N1977 to R.drawable.filter_n199, list[20].filter to list[20].thumb)
        assertEquals(MagicFilterType.XPROII to R.drawable.filter_xprol, list[40].filter to list[40].thumb)
    }
}
