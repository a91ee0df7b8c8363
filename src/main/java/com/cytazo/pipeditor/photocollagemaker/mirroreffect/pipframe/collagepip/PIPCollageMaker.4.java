/*
 * Opens a bottom sheet for editing a text sticker's wording and style, and sends each change to
 * the sticker as soon as it is made. Most controls first update a field of the activity (text,
 * typeface, underline, alignment, size, shadow, outline) and then call applyText on
 * selectedSticker with the whole set of fields, so the latest call carries the current value of
 * every setting. These fields outlive the sheet, so style flags, the font position and the shadow
 * value carry into the next editor. The size and shadow bar positions and the mapped shadow value
 * are saved in prefs and read back when a sheet opens. selectedSticker and prefs must be assigned
 * before showTextEditor runs.
 */
package com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.collagepip;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bralatec.pipcamraeffect.R;

import sticker.TextSticker;

import callback.CollageCallback;

/**
 * Keeps the text editor's settings in activity fields, so they outlive each BottomSheetDialog that
 * showTextEditor builds.
 */
public class PIPCollageMaker extends AppCompatActivity implements CollageCallback {


    /**
     * Target of every applyText call below. showTextEditor reads its text straight away, so it
     * must be non-null before a sheet opens.
     */
    private TextSticker selectedSticker;
    private Bitmap bitmap = null;

    /**
     * Spinner position of the last chosen font. It is not reset when a sheet opens, so each new
     * sheet starts on the previous choice.
     */
    int fontIndex;

    private int pendingCount = 0;

    /**
     * Colour passed to every applyText call. showTextEditor only reads it and never assigns it, so
     * it starts as black.
     */
    private int textColor = Color.BLACK;
    /**
     * Set by the caps button. When it is true, confirming the sheet upper-cases the text.
     */
    private boolean allCaps = false;
    /**
     * Boxed flag that mirrors underlineState and is passed as the underline argument of applyText.
     */
    Boolean isUnderlined = false;
    /**
     * Holds "LEFT", "CENTER" or "RIGHT" as set by the alignment buttons, and starts centred.
     */
    String textAlignment = "CENTER";
    /**
     * Live text sent to the sticker while typing and by every style control. It is not reset when
     * a sheet opens, and the EditText gets its first text before the watcher is attached. Until
     * the user types, style controls therefore resend the value left over from earlier.
     */
    String currentText = "";


    /**
     * Shadow value passed to applyText. Only the shadow bar changes it, by copying opacityValue
     * into it, so it stays 0 until that bar is moved.
     */
    float shadowOffset = 0;
    /**
     * Size passed to applyText. It is set from the size bar's progress (0 to 50) when a sheet
     * opens and again on each drag.
     */
    float textSize = 20;
    /**
     * Text read from the EditText when the sheet is confirmed. Only the confirm step sends it to
     * the sticker.
     */
    String dialogText = "";
    /**
     * Last value taken from the shadow bar's table. It starts at 100 and keeps its old value when
     * the progress lands on a position that the table skips.
     */
    private float opacityValue = 100;
    /**
     * Outline flag that mirrors outlineState.
     */
    private boolean isOutlined = false;
    /**
     * Toggle flags for the style and alignment buttons, each 0 or 1. They are activity fields, so
     * they persist between sheets, while each sheet's button views are inflated anew.
     */
    int boldState = 0, italicState = 0, capsState = 0, underlineState = 0, outlineState = 0, leftAlignState = 0, centerAlignState = 0, rightAlignState = 0;
    /**
     * File name of the chosen font under fonts/. It is null until a font other than position 0 is
     * picked. While it is null, the bold and italic buttons build on Typeface.DEFAULT.
     */
    String fontFileName;
    private RecyclerView recyclerView;

    private LinearLayout blurContainer;

    /**
     * Source of the saved "txtSize", "textProgress" and "fontShadow" values. showTextEditor
     * dereferences it, so it must be set beforehand.
     */
    SharedPreferences prefs;

    /**
     * Editor taken from prefs each time a sheet opens. The shadow bar's stop handler commits
     * through it.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Typeface passed to applyText. It is replaced by the font spinner and by the bold and italic
     * buttons.
     */
    Typeface currentTypeface;

    /**
     * Labels for the font spinner. A label's position picks the branch with the same index in the
     * font chain of onItemSelected.
     */
    List<String> fontNames;


    // Builds the text editor sheet and connects its font, style, case, alignment,
    // size and shadow controls to the selected text sticker.
    void showTextEditor() {

        // This reset drops any bold or italic from an earlier sheet, even though boldState and
        // italicState keep their values.
        currentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

        // A new sheet and view are built on each call. The listeners below capture these local
        // views.
        final BottomSheetDialog test_text_editor = new BottomSheetDialog(this);
        LayoutInflater layoutInflater = PIPCollageMaker.this.getLayoutInflater();
        // Inflated with no parent. setContentView attaches it to the sheet.
        View test_text_editorView = layoutInflater.inflate(R.layout.test_text_editor, null);

        test_text_editor.setContentView(test_text_editorView);

        EditText editText = test_text_editorView.findViewById(R.id.custom_dialog_text);
        ImageView outLineBTN = test_text_editorView.findViewById(R.id.outline);
        ImageView centeralignbtn = test_text_editorView.findViewById(R.id.centeralign);
        ImageView rightalignbnt = test_text_editorView.findViewById(R.id.rightalign);
        ImageView leftalignbnt = test_text_editorView.findViewById(R.id.leftalign);
        ImageView underlineBTN = test_text_editorView.findViewById(R.id.underline);
        ImageView italicBTN = test_text_editorView.findViewById(R.id.italic);
        ImageView boldBTN = test_text_editorView.findViewById(R.id.bold);
        Spinner fonts_spinner = test_text_editorView.findViewById(R.id.fonts_spinner);
        ImageView capsBTN = test_text_editorView.findViewById(R.id.capps);
        ImageView textColorBTN = test_text_editorView.findViewById(R.id.custom_dialog_text_color);
        SeekBar txtSize = test_text_editorView.findViewById(R.id.textsize);
        SeekBar shadowSize = test_text_editorView.findViewById(R.id.shadow);

        // The sticker's text must be non-null, because equals is called on it.
        String stickerText = selectedSticker.getmStr();
        // The placeholder text of a fresh sticker is replaced by an empty box. Any other text is
        // loaded for editing.
        if (stickerText.equals("Add Text On Double Tap")) {
            editText.setText("");
        } else {
            editText.setText(selectedSticker.getmStr());
        }

        // Pads the shadow bar by 30 px on the left and 55 px on the right, with no top or bottom
        // padding. The size bar below gets the same padding.
        shadowSize.setPadding(30, 0, 55, 0);

        // Created once per sheet and shared with the shadow bar's stop handler below.
        prefsEditor = prefs.edit();
        prefs.getFloat("fontsize", 20.0f);

        txtSize.setPadding(30, 0, 55, 0);

        // Confirm handler. Unlike the live updates, which send currentText, it sends dialogText to
        // the sticker.
        test_text_editorView.findViewById(R.id.costum_dialog_ok).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // On confirm, the case is applied to the typed text. When allCaps is off, the text
                // is left as typed.
                dialogText = editText.getText().toString();

                if (allCaps) {
                    dialogText = dialogText.toUpperCase();
                    currentText = currentText.toUpperCase();
                }
                // An empty box leaves the sheet open and makes no applyText call. Otherwise the
                // text is sent and cancel() closes the sheet.
                if (dialogText.isEmpty()) {
                    Toast.makeText(PIPCollageMaker.this, "Please Enter Something First", Toast.LENGTH_SHORT).show();
                } else {
                    selectedSticker.applyText(dialogText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
                    test_text_editor.cancel();
                }
            }
        });

        // Added after the EditText's initial text is set, so loading the sticker's text triggers
        // no live update.
        editText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (allCaps) {
                    dialogText = dialogText.toUpperCase();
                    currentText = currentText.toUpperCase();
                } else if (!allCaps) {
                    dialogText = dialogText.toLowerCase();
                    currentText = currentText.toLowerCase();
                }
                // Each keystroke replaces currentText with the box's whole content. That content
                // is sent to the sticker together with all current style fields.
                currentText = s.toString();

                Log.d("checkData  ", currentText + "  " + textColor + "  " + currentTypeface + "  " + isUnderlined + "  " + textAlignment);
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });

        // This handler only passes the colour button to showColorPicker. It makes no applyText
        // call itself.
        textColorBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(textColorBTN);
            }
        });

        // simple_list_item_1 draws the closed spinner and simple_spinner_dropdown_item draws the
        // open list, both filled from fontNames.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_list_item_1, fontNames);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fonts_spinner.setAdapter(spinnerArrayAdapter);
        // The spinner opens on the last chosen font index, which is kept across editors in
        // fontIndex. Setting the selection can fire onItemSelected, which applies that font
        // again.
        fonts_spinner.setSelection(fontIndex);
        // Each branch loads a font from assets/fonts and records its file name, then the sticker
        // is updated. Typeface.createFromAsset throws if the file is absent. The new typeface
        // carries only the file's own style. boldState and italicState take effect again only on
        // the next bold or italic press.
        fonts_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Stored before the branches. A position with no branch (above 61) is still
                // remembered, while the typeface stays as it was.
                fontIndex = i;
                // Position 0 uses the platform default and does not change fontFileName.
                if (i == 0) {
                    currentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

                } else if (i == 1) {
                    // Every branch follows this pattern. The asset path includes fonts/, but only
                    // the bare file name is kept, and the bold and italic handlers prefix it with
                    // fonts/ again.
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ABOVE_PERSONAL.ttf");
                    fontFileName = "ABOVE_PERSONAL.ttf";
                } else if (i == 2) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Allison_Tessa_Oblique.ttf");
                    fontFileName = "Allison_Tessa_Oblique.ttf";
                } else if (i == 3) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Amatic_Bold.ttf");
                    fontFileName = "Amatic_Bold.ttf";
                } else if (i == 4) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/AmaticSC_Regular.ttf");
                    fontFileName = "AmaticSC_Regular.ttf";
                } else if (i == 5) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Android_Nation_Bold.ttf");
                    fontFileName = "Android_Nation_Bold.ttf";
                } else if (i == 6) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Art_Brewery.ttf");
                    fontFileName = "Art_Brewery.ttf";
                } else if (i == 7) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Beauty_Mountains_Personal.ttf");
                    fontFileName = "Beauty_Mountains_Personal.ttf";
                } else if (i == 8) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF");
                    fontFileName = "BELLB.TTF";
                } else if (i == 9) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF");
                    fontFileName = "BELLI.TTF";
                } else if (i == 10) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BillieKid.ttf");
                    fontFileName = "BillieKid.ttf";
                } else if (i == 11) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BLACK Personal Use.ttf");
                    fontFileName = "BLACK Personal Use.ttf";
                } else if (i == 12) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BoomTwon.ttf");
                    fontFileName = "BoomTwon.ttf";
                } else if (i == 13) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BoutinuesofMerauke.otf");
                    fontFileName = "BoutinuesofMerauke.otf";
                } else if (i == 14) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Brushcrazy_DEMO.otf");
                    fontFileName = "Brushcrazy_DEMO.otf";
                } else if (i == 15) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Bulgatti.ttf");
                    fontFileName = "Bulgatti.ttf";
                } else if (i == 16) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Candy_Shop_Black.ttf");
                    fontFileName = "Candy_Shop_Black.ttf";
                } else if (i == 17) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Candy_Shop_Personal.ttf");
                    fontFileName = "Candy_Shop_Personal.ttf";
                } else if (i == 18) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Carnivalmf.ttf");
                    fontFileName = "Carnivalmf.ttf";
                } else if (i == 19) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Cassandra_Personal_Use.ttf");
                    fontFileName = "Cassandra_Personal_Use.ttf";
                } else if (i == 20) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Caviar_Dreams_Bold.ttf");
                    fontFileName = "Caviar_Dreams_Bold.ttf";
                } else if (i == 21) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams.ttf");
                    fontFileName = "CaviarDreams.ttf";
                } else if (i == 22) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams_Italic.ttf");
                    fontFileName = "CaviarDreams_Italic.ttf";
                } else if (i == 23) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/CinderelaGodwin.ttf");
                    fontFileName = "CinderelaGodwin.ttf";
                } else if (i == 24) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ContureScript_Compact.ttf");
                    fontFileName = "ContureScript_Compact.ttf";
                } else if (i == 25) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/DelightLetteringScript.ttf");
                    fontFileName = "DelightLetteringScript.ttf";
                } else if (i == 26) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
                    fontFileName = "FFF_Tusj.ttf";
                } else if (i == 27) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Fighting_Spirit.ttf");
                    fontFileName = "Fighting_Spirit.ttf";
                } else if (i == 28) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ForefarmersDEMO.ttf");
                    fontFileName = "ForefarmersDEMO.ttf";
                } else if (i == 29) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Futura_Black.ttf");
                    fontFileName = "Futura_Black.ttf";
                } else if (i == 30) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Hapshash.otf");
                    fontFileName = "Hapshash.otf";
                } else if (i == 31) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Incised_Compact.ttf");
                    fontFileName = "Incised_Compact.ttf";
                } else if (i == 32) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Hairline.ttf");
                    fontFileName = "Lato-Hairline.ttf";
                } else if (i == 33) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Heavy.ttf");
                    fontFileName = "Lato-Heavy.ttf";
                } else if (i == 34) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Medium.ttf");
                    fontFileName = "Lato-Medium.ttf";
                } else if (i == 35) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Limpa_Inline.ttf");
                    fontFileName = "Limpa_Inline.ttf";
                } else if (i == 36) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Meesni_Compact TTF.ttf");
                    fontFileName = "Meesni_Compact TTF.ttf";
                } else if (i == 37) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Moanas.ttf");
                    fontFileName = "Moanas.ttf";
                } else if (i == 38) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/NewWaltDisney.ttf");
                    fontFileName = "NewWaltDisney.ttf";
                } else if (i == 39) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/NightmarePills.ttf");
                    fontFileName = "NightmarePills.ttf";
                } else if (i == 40) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/OrangeJuice 2.0.ttf");
                    fontFileName = "OrangeJuice 2.0.ttf";
                } else if (i == 41) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ostrich Sans Inline.otf");
                    fontFileName = "Ostrich Sans Inline.otf";
                } else if (i == 42) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
                    fontFileName = "Oswald-Bold.ttf";
                } else if (i == 43) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Demi-BoldItalic.ttf");
                    fontFileName = "Oswald-Demi-BoldItalic.ttf";
                } else if (i == 44) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Extra-LightItalic.ttf");
                    fontFileName = "Oswald-Extra-LightItalic.ttf";
                } else if (i == 45) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Light.ttf");
                    fontFileName = "Oswald-Light.ttf";
                } else if (i == 46) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
                    fontFileName = "Pacifico.ttf";
                } else if (i == 47) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pasajero.otf");
                    fontFileName = "Pasajero.otf";
                } else if (i == 48) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Picowhitcal.ttf");
                    fontFileName = "Picowhitcal.ttf";
                } else if (i == 49) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Rainbow Colors - TTF.ttf");
                    fontFileName = "Rainbow Colors - TTF.ttf";
                } else if (i == 50) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ready For It DEMO.ttf");
                    fontFileName = "Ready For It DEMO.ttf";
                } else if (i == 51) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Risthif.otf");
                    fontFileName = "Risthif.otf";
                } else if (i == 52) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/RoseWood.OTF");
                    fontFileName = "RoseWood.OTF";
                } else if (i == 53) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Sacreditty Demo.otf");
                    fontFileName = "Sacreditty Demo.otf";
                } else if (i == 54) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/SEASRN__.ttf");
                    fontFileName = "SEASRN__.ttf";
                } else if (i == 55) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Southampton.ttf");
                    fontFileName = "Southampton.ttf";
                } else if (i == 56) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Sweet Getaway DEMO.ttf");
                    fontFileName = "Sweet Getaway DEMO.ttf";
                } else if (i == 57) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/TheCrossesWeBear-Regular.ttf");
                    fontFileName = "TheCrossesWeBear-Regular.ttf";
                } else if (i == 58) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/TOMATOES Personal Use.ttf");
                    fontFileName = "TOMATOES Personal Use.ttf";
                } else if (i == 59) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Vegan Style Personal Use.ttf");
                    fontFileName = "Vegan Style Personal Use.ttf";
                } else if (i == 60) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");
                    fontFileName = "Windsong.ttf";
                } else if (i == 61) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Youth-Touch-PERSONAL USE ONLY.ttf");
                    fontFileName = "Youth-Touch-PERSONAL USE ONLY.ttf";
                }
                // Runs even when no branch matched, and then resends the unchanged typeface.
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        // Toggles allCaps and converts both stored strings. Turning caps off lower-cases the text
        // instead of restoring its typed case, so "Hello" becomes "HELLO" and then "hello". The
        // EditText itself is not changed, so the next keystroke replaces currentText with the
        // box's content.
        capsBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (capsState == 0) {
                    capsBTN.setImageResource(R.drawable.capital_words_selected);
                    dialogText = dialogText.toUpperCase();
                    currentText = currentText.toUpperCase();
                    allCaps = true;
                    capsState = 1;
                } else if (capsState == 1) {
                    capsBTN.setImageResource(R.drawable.capital_words);
                    dialogText = dialogText.toLowerCase();
                    currentText = currentText.toLowerCase();
                    capsState = 0;
                    allCaps = false;
                }
                if (allCaps) {
                    dialogText = dialogText.toUpperCase();
                    currentText = currentText.toUpperCase();
                }

                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);

            }
        });
        // Toggles boldState, then rebuilds the typeface from the base font and both flags. Neither
        // flag gives NORMAL, italic only gives ITALIC, bold only gives BOLD and both give
        // BOLD_ITALIC. Both icons are reset to match the flags.
        boldBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, with italicState already 1, a press moves boldState from 0 to 1.
                // The last branch then matches and the typeface becomes BOLD_ITALIC.
                if (boldState == 0) {
                    boldBTN.setImageResource(R.drawable.bold_selected);
                    boldState = 1;
                } else if (boldState == 1) {
                    boldBTN.setImageResource(R.drawable.bold);
                    boldState = 0;
                }

                if (boldState == 0 && italicState == 0) {

                    boldBTN.setImageResource(R.drawable.bold);
                    italicBTN.setImageResource(R.drawable.italic);
                    // The base font is reloaded from fontFileName on every press, or is
                    // Typeface.DEFAULT when no font file has been picked. Typeface.create then
                    // applies the chosen style.
                    currentTypeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName), Typeface.NORMAL);
                } else if (italicState == 1 && boldState == 0) {
                    boldBTN.setImageResource(R.drawable.bold);
                    italicBTN.setImageResource(R.drawable.italic_selected);
                    currentTypeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName), Typeface.ITALIC);
                    selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
                } else if (italicState == 0 && boldState == 1) {
                    boldBTN.setImageResource(R.drawable.bold_selected);
                    italicBTN.setImageResource(R.drawable.italic);
                    currentTypeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName), Typeface.BOLD);
                } else if (boldState == 1 && italicState == 1) {
                    boldBTN.setImageResource(R.drawable.bold_selected);
                    italicBTN.setImageResource(R.drawable.italic_selected);
                    currentTypeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName), Typeface.BOLD_ITALIC);
                }
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }
        });
        // Works like the bold handler but toggles italicState instead. It uses the same four-way
        // choice, so both buttons produce the same style for the same pair of flags.
        italicBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // For example, with bold on, two presses give BOLD_ITALIC and then BOLD again.
                if (italicState == 0) {
                    italicBTN.setImageResource(R.drawable.italic_selected);
                    italicState = 1;
                } else if (italicState == 1) {
                    italicBTN.setImageResource(R.drawable.italic);
                    italicState = 0;
                }

                if (boldState == 0 && italicState == 0) {

                    boldBTN.setImageResource(R.drawable.bold);
                    italicBTN.setImageResource(R.drawable.italic);
                    currentTypeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName), Typeface.NORMAL);
                } else if (italicState == 1 && boldState == 0) {
                    boldBTN.setImageResource(R.drawable.bold);
                    italicBTN.setImageResource(R.drawable.italic_selected);
                    currentTypeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName), Typeface.ITALIC);
                    selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
                } else if (italicState == 0 && boldState == 1) {
                    boldBTN.setImageResource(R.drawable.bold_selected);
                    italicBTN.setImageResource(R.drawable.italic);
                    currentTypeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName), Typeface.BOLD);
                } else if (boldState == 1 && italicState == 1) {
                    boldBTN.setImageResource(R.drawable.bold_selected);
                    italicBTN.setImageResource(R.drawable.italic_selected);
                    currentTypeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName), Typeface.BOLD_ITALIC);
                }
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }
        });
        underlineBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The underline button toggles underlineState between 0 and 1, and isUnderlined
                // follows it. isUnderlined is what applyText receives as its fourth argument.
                if (underlineState == 0) {
                    underlineBTN.setImageResource(R.drawable.underline_selected);
                    underlineState = 1;
                    isUnderlined = true;
                } else if (underlineState == 1) {
                    underlineBTN.setImageResource(R.drawable.underline);
                    underlineState = 0;
                    isUnderlined = false;
                }
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }
        });
        outLineBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // outlineState toggles between 0 and 1, and isOutlined follows it. Any other value of
                // outlineState leaves the button unchanged and applies nothing.
                if (outlineState == 0) {
                    outLineBTN.setImageResource(R.drawable.outline_selected);
                    Log.d("bubblewidth", selectedSticker.getWidth() + " : " + selectedSticker.getHeight());
                    outlineState = 1;
                    isOutlined = true;
                } else if (outlineState == 1) {
                    outLineBTN.setImageResource(R.drawable.outline);
                    outlineState = 0;
                    isOutlined = false;
                } else {
                    return;
                }
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }
        });
        leftalignbnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // leftAlignState, centerAlignState and rightAlignState act as the left, center and
                // right flags. Setting one flag clears the other two. Pressing the active button again
                // clears its own flag, and with all three clear the alignment falls back to
                // "CENTER" with no icon selected.
                if (leftAlignState == 0) {
                    leftAlignState = 1;
                    centerAlignState = 0;
                    rightAlignState = 0;
                } else if (leftAlignState == 1) {
                    leftAlignState = 0;
                }
                if (leftAlignState == 1 && centerAlignState == 0 && rightAlignState == 0) {
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    leftalignbnt.setImageResource(R.drawable.left_line_selected);
                    textAlignment = "LEFT";
                } else if (leftAlignState == 0 && centerAlignState == 1 && rightAlignState == 0) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line_selected);
                    textAlignment = "CENTER";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 1) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line_selected);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    textAlignment = "RIGHT";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 0) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    textAlignment = "CENTER";
                }
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }
        });
        centeralignbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // For example, with left active (1,0,0), a press gives (0,1,0), which selects
                // "CENTER" with its icon. A second press gives (0,0,0), which is still "CENTER"
                // but leaves no icon selected.
                if (centerAlignState == 0) {
                    centerAlignState = 1;
                    rightAlignState = 0;
                    leftAlignState = 0;
                } else if (centerAlignState == 1) {
                    centerAlignState = 0;
                }
                if (leftAlignState == 1 && centerAlignState == 0 && rightAlignState == 0) {
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    leftalignbnt.setImageResource(R.drawable.left_line_selected);
                    textAlignment = "LEFT";
                } else if (leftAlignState == 0 && centerAlignState == 1 && rightAlignState == 0) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line_selected);
                    textAlignment = "CENTER";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 1) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line_selected);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    textAlignment = "RIGHT";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 0) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    textAlignment = "CENTER";
                }
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }
        });
        rightalignbnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // For example, from (0,1,0) a press gives (0,0,1) and "RIGHT". Pressing again
                // clears it, and the text falls back to "CENTER".
                if (rightAlignState == 0) {
                    rightAlignState = 1;
                    leftAlignState = 0;
                    centerAlignState = 0;
                } else if (rightAlignState == 1) {
                    rightAlignState = 0;
                }
                if (leftAlignState == 1 && centerAlignState == 0 && rightAlignState == 0) {
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    leftalignbnt.setImageResource(R.drawable.left_line_selected);
                    textAlignment = "LEFT";
                } else if (leftAlignState == 0 && centerAlignState == 1 && rightAlignState == 0) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line_selected);
                    textAlignment = "CENTER";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 1) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line_selected);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    textAlignment = "RIGHT";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 0) {
                    leftalignbnt.setImageResource(R.drawable.left_line);
                    rightalignbnt.setImageResource(R.drawable.right_line);
                    centeralignbtn.setImageResource(R.drawable.center_line);
                    textAlignment = "CENTER";
                }
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }
        });

        // Sizes range from 0 to 50. The saved "txtSize" (20 when none is saved) is cast to int and
        // restored before the listener is attached, so restoring it does not fire
        // onProgressChanged.
        txtSize.setMax(50);
        txtSize.setProgress((int) (prefs.getFloat("txtSize", 20f)));
        // Sends the saved values directly and leaves the textSize and shadowOffset fields
        // unchanged. With no "txtSize" saved, this call sends size 0 while the bar shows 20.
        selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, (prefs.getFloat("txtSize", 0)), (prefs.getFloat("fontShadow", 70)), isOutlined);
        txtSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // progress is an int from 0 to 50 and is stored as a float. A progress of 0 is
                // passed on as size 0.
                textSize = progress;

                Log.d("textsizes", textSize + "");
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PIPCollageMaker.this.getPreferences(MODE_PRIVATE);

                // Uses a separate editor. apply() writes in the background, and the value becomes
                // the bar's start position when the next sheet opens.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("txtSize", seekBar.getProgress());
                editor.apply();

            }

        });

        // Shadow positions run from 0 to 70. The thumb is restored from "textProgress" before the
        // listener is attached, so the table below does not run on open and opacityValue keeps its
        // current value.
        shadowSize.setMax(70);
        shadowSize.setProgress((int) prefs.getFloat("textProgress", 0f));
        // This call sends the size the bar shows, kept in textSize for the other controls, and
        // the saved "fontShadow" (70 when none is saved). It runs after the size call above, so
        // the sticker ends up at the bar's size.
        textSize = txtSize.getProgress();
        selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, (prefs.getFloat("fontShadow", 70)), isOutlined);
        shadowSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Maps progress to a falling value in bands two or three positions wide. Positions
                // 0, 3, 6, …, 36, 39, 41, 44, …, 56, 59, 61, 64, 67 and 70 match no band and leave
                // opacityValue unchanged. For example, progress 10 gives 70.5, and progress 40,
                // the only position in its band, gives 22.5. Moving from 2 to 3 keeps 100.
                if (progress > 0 && progress < 3) {
                    opacityValue = 100f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 3 && progress < 6) {
                    opacityValue = 80.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 6 && progress < 9) {
                    opacityValue = 75.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 9 && progress < 12) {
                    opacityValue = 70.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 12 && progress < 15) {
                    opacityValue = 65f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 15 && progress < 18) {
                    opacityValue = 60f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 18 && progress < 21) {
                    opacityValue = 57.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 21 && progress < 24) {
                    opacityValue = 54f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 24 && progress < 27) {
                    opacityValue = 51.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 27 && progress < 30) {
                    opacityValue = 47.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 30 && progress < 33) {
                    opacityValue = 40.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 33 && progress < 36) {
                    opacityValue = 35.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 36 && progress < 39) {
                    opacityValue = 30.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 39 && progress < 41) {
                    opacityValue = 22.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 41 && progress < 44) {
                    opacityValue = 18f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 44 && progress < 47) {
                    opacityValue = 13.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 47 && progress < 50) {
                    opacityValue = 10.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 50 && progress < 53) {
                    opacityValue = 7.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 53 && progress < 56) {
                    opacityValue = 6.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 56 && progress < 59) {
                    opacityValue = 5.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 59 && progress < 61) {
                    opacityValue = 4.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 61 && progress < 64) {
                    opacityValue = 3.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 64 && progress < 67) {
                    opacityValue = 2.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                } else if (progress > 67 && progress < 70) {
                    opacityValue = 1.5f;
                    Log.d("retre 1", progress + " ::: " + opacityValue);
                }


                // The shadow bar stores opacityValue in shadowOffset, which every control passes
                // into the shadow slot of applyText, so the shadow from this table is kept.
                shadowOffset = opacityValue;
                selectedSticker.applyText(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the thumb position and the mapped value. The next sheet restores the thumb
                // from "textProgress" and sends "fontShadow" in its opening applyText calls.
                prefsEditor.putFloat("textProgress", seekBar.getProgress());
                prefsEditor.putFloat("fontShadow", opacityValue);
                prefsEditor.apply();
            }

        });
        test_text_editor.show();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        test_text_editor.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
