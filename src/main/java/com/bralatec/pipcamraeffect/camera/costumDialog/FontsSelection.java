/*
 * Lists the file names inside the asset folder named by the "path" extra and hands them, with the
 * "text" extra, to a FontAdapter. When the adapter reports a pick, it returns that name under
 * "typeface" with RESULT_OK and finishes, so a caller sees the pick only if it started this
 * activity for a result.
 */
package com.bralatec.pipcamraeffect.camera.costumDialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralatec.pipcamraeffect.R;

import java.io.IOException;

public class FontsSelection extends AppCompatActivity {
    private String assetPath;
    private String sampleText;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts_selection);

        assetPath = getIntent().getStringExtra("path");
        sampleText = getIntent().getStringExtra("text");

        recyclerView = findViewById(R.id.fonts_selection_list_view);
        setupList();
    }

    /**
     * Returns null, not an empty array, when listing the assets throws IOException; that null goes
     * straight to the adapter.
     */
    String[] listFonts(String path) {
        String[] files = null;
        try {
            files = getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    void setupList() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // This listener is the only path that sets a result; leaving the screen any other way
        // keeps the default canceled result.
        FontAdapter mAdapter = new FontAdapter(getApplicationContext(), listFonts(assetPath), sampleText, new FontAdapter.FontSelectListener() {
            @Override
            public void onFontSelected(String fontName) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("typeface", fontName);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
}
