package com.example.sweetcam.api

import com.example.sweetcam.data.MultiTemplate
import com.isseiaoki.simplecropview.CropImageView
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray

/**
 * The app's back end. Its base URL is the system property "sweetcam.api" (README: the server in
 * stubs/server); callbacks come on OkHttp's threads.
 */
object ApiUti {
    /**
     * One shared client, so all calls share its connection pool and dispatcher threads.
     */
    private val client = OkHttpClient()

    /**
     * The property is read on every call, so a change applies to the next request. Paths are
     * appended to it as is, so it must end with a slash.
     */
    private fun base() = System.getProperty("sweetcam.api", "http://localhost:8080/")

    private fun call(request: Request.Builder, cb: ApiCallBack) {
        client.newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cb.onError(e.toString())

            override fun onResponse(call: Call, response: Response) {
                // string() reads the whole body and closes it, so it is read once here and passed
                // on for errors too.
                val body = response.body()!!.string()
                if (response.isSuccessful) cb.onResponse(body) else cb.onError(body)
            }
        })
    }

    private fun get(path: String, cb: ApiCallBack) = call(Request.Builder().url(base() + path), cb)

    /** Body: a JSON array of {id, category, thumb, link, count, ratio, json}. */
    fun getTemplates(cb: ApiCallBack) = get("api/templates", cb)

    /** Body: a JSON array of {link, category}. */
    fun getMakeup(cb: ApiCallBack) = get("api/makeup", cb)

    /** Body: a JSON array of {thumb, link}. */
    fun getMagicFace(cb: ApiCallBack) = get("api/magic", cb)

    /** json: {"ratio","count","json","id"}; the server keeps it for the template of that id. */
    fun updateTemplate(cb: ApiCallBack, json: String) = call(
        Request.Builder().url(base() + "api/templates/update")
            .post(RequestBody.create(MediaType.get("application/json"), json)), cb
    )

    /** Sends the image file; the body answered is its URL. */
    fun uploadImg(path: String, cb: ApiCallBack) = call(
        Request.Builder().url(base() + "api/upload")
            .post(RequestBody.create(MediaType.get("image/jpeg"), File(path))), cb
    )

    /** Groups getTemplates' answer by category, in the order the categories come. */
    fun templateRespToTemplates(resp: String): HashMap<String, ArrayList<MultiTemplate>> {
        // A LinkedHashMap keeps categories in first-seen order even though callers see a HashMap.
        val map = LinkedHashMap<String, ArrayList<MultiTemplate>>()
        val arr = JSONArray(resp)
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            // A missing or unknown ratio falls back to a square crop.
            val ratio = when (o.optString("ratio")) {
                "9:16" -> CropImageView.CropMode.RATIO_9_16
                "3:4" -> CropImageView.CropMode.RATIO_3_4
                "4:3" -> CropImageView.CropMode.RATIO_4_3
                "16:9" -> CropImageView.CropMode.RATIO_16_9
                else -> CropImageView.CropMode.SQUARE
            }
            // A missing category, thumb or link throws JSONException and aborts the whole parse. A
            // missing count becomes 1, and a missing id becomes -1.
            map.getOrPut(o.getString("category")) { ArrayList() }.add(
                MultiTemplate(o.getString("thumb"), o.getString("link"), o.optInt("count", 1), ratio,
                    o.optString("json"), o.optInt("id", -1))
            )
        }
        return map
    }
}
