package com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.collagepip;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.helper.panzoomview.PanZoomViewDraw;

import callback.CollageCallback;

public class PIPCollageMaker extends AppCompatActivity implements CollageCallback {
    private ImageView addImageView1, addImageView2, addImageView3, addImageView4, addImageView5,
            addImageView6, addImageView7, addImageView8, addImageView9;
    private RecyclerView recyclerView;
    private int canvasHeight = 0, canvasWidth2 = 0, canvasWidth = 0, canvasHeight2 = 0;

    private PanZoomViewDraw maskView1 = null;
    private PanZoomViewDraw maskView2 = null;
    private PanZoomViewDraw maskView3 = null;
    private PanZoomViewDraw maskView4 = null;
    private PanZoomViewDraw maskView5 = null;
    private PanZoomViewDraw maskView6 = null;
    private PanZoomViewDraw maskView7 = null;
    private PanZoomViewDraw maskView8 = null;
    private PanZoomViewDraw maskView9 = null;
    private boolean isBorderVisible = false;

    private class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PIPCollageMaker.this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the user cannot dismiss the dialog while the views are hidden.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Every mask view and placeholder is hidden before measuring; all nine fields must
            // already be set, or onPreExecute throws on the first null.
            maskView1.setVisibility(View.GONE);
            maskView2.setVisibility(View.GONE);
            maskView3.setVisibility(View.GONE);
            maskView4.setVisibility(View.GONE);
            maskView5.setVisibility(View.GONE);
            maskView6.setVisibility(View.GONE);
            maskView7.setVisibility(View.GONE);
            maskView8.setVisibility(View.GONE);
            maskView9.setVisibility(View.GONE);
            addImageView1.setVisibility(View.GONE);
            addImageView2.setVisibility(View.GONE);
            addImageView3.setVisibility(View.GONE);
            addImageView4.setVisibility(View.GONE);
            addImageView5.setVisibility(View.GONE);
            addImageView6.setVisibility(View.GONE);
            addImageView7.setVisibility(View.GONE);
            addImageView8.setVisibility(View.GONE);
            addImageView9.setVisibility(View.GONE);
            // Canvas sizes are only rewritten when the border is visible; otherwise they are left
            // as they are.
            if (isBorderVisible) {

                // Square output: 612 plus half the size difference, falling back to 612 when it does not fit
                if (canvasWidth > 612 && canvasHeight2 > 612) {

                    // Halves before taking the absolute value, so an odd difference rounds toward
                    // zero: heights 1000 and 901 give 99 / 2 = 49.
                    int differ = Math.abs((canvasHeight - canvasWidth2) / 2);

                    canvasHeight = 612 + differ;
                    canvasWidth2 = 612 + differ;

                    // Fallback when 612 plus the difference would exceed either limit; e.g.
                    // canvasWidth 700, canvasHeight2 650, differ 49 gives 661, which is over 650,
                    // so both reset to 612.
                    if (canvasWidth2 > canvasHeight2 || canvasHeight > canvasWidth) {
                        canvasHeight = 612;
                        canvasWidth2 = 612;
                    }

                } else {
                    // Below the 612 threshold the smaller-side value canvasHeight2 is used for
                    // both sides, keeping the output square.
                    canvasWidth2 = canvasHeight2;
                    canvasHeight = canvasHeight2;
                }

            }

        }
    }
}
