/*
 * Builds the color tab of the text editor and applies each control's result straight to the shared
 * static preview TextView in TextActivity. A hue bar paints every character one color, a tap on
 * the multicolor image gives each character a random palette color, and a tap on the gradient card
 * puts a two-color LinearGradient shader on the preview's paint. Because a shader draws over color
 * spans, each of these paths clears or sets the shader first. Four more controls feed
 * setShadowLayer from the radius, offset and color fields kept here, and an alpha bar sets the
 * preview's opacity. Chosen colors are also published to static AppUtils fields for other code to
 * read.
 */
package com.calrovo.LatestLehengaPhotoMaker.fragment;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.calrovo.LatestLehengaPhotoMaker.AppUtils;
import com.calrovo.LatestLehengaPhotoMaker.R;
import com.calrovo.LatestLehengaPhotoMaker.activity.TextActivity;

import java.util.Random;

public class ColorFragment extends Fragment {
    /**
     * False until the alpha bar's first callback has arrived; that first value is skipped rather
     * than applied to the preview.
     */
    private boolean alphaInitialized;
    private ColorSeekBar colorSeekBar,shadowColorSeekBar;


    private ImageView multicolorView;
    /**
     * Marks whether the preview carries the gradient shader: set when the gradient is applied,
     * cleared by the hue bar and multicolor actions.
     */
    private boolean gradientActive=false;
    private CrystalSeekbar alphaSeekBar,shadowRadiusSeekBar,shadowXSeekBar,shadowYSeekBar;
    /**
     * Static, so the flag is shared across instances and readable by other classes; it becomes
     * true only after a multicolor tap on non-empty text and is reset by the hue bar and the
     * gradient.
     */
    public static boolean multicolorActive=false;
    //color key numbers
    int[] colorIds = new int[]
            {  R.color.Aqua,
                    R.color.Aquamarine,
                    R.color.YellowGreen,
                    R.color.Brown,
                    R.color.Black,
                    R.color.Blue,
                    R.color.BurlyWood,
                    R.color.CadetBlue,
                    R.color.Chartreuse,
                    R.color.Crimson,
                    R.color.Chocolate,
                    R.color.Coral,
                    R.color.CornflowerBlue,
                    R.color.DarkCyan,
                    R.color.DarkGreen,
                    R.color.YellowGreen,
                    R.color.Yellow,
                    R.color.GreenYellow,
                    R.color.Khaki,
                    R.color.FireBrick,
                    R.color.ForestGreen,
                    R.color.Fuchsia,
                    R.color.Gold,
                    R.color.Goldenrod,
                    R.color.Gray,
                    R.color.Green,
                    R.color.HotPink,
                    R.color.IndianRed,
                    R.color.Indigo
            };
    /**
     * Palette for the gradient endpoints, read with Color.parseColor; both ends are drawn from it
     * independently.
     */
    String[] hexColors = new String[]{"#3F51B5", "#FF4081", "#000000", "#FFFF00", "#FF4500", "#FF00FF", "#DC143C", "#C71585", "#BA55D3", "#000080", "#006400", "#00BFFF", "#191970", "#8B4513","#F0DC82","#FF007F","#DE5D83","#FF9966","#7FFFD4","#008B8B","#872657","#FF1C00","#002147"};
    private CardView gradientView;
    private TextView colorTitle, alphaTitle, shadowTitle,shadowColorText,shadowRadiusText,shadowXText,shadowYText,gradientText,gradientTitle;
    private Typeface fontTypeface;
    /**
     * Shadow state shared by the shadow color, radius and two offset listeners; each listener
     * changes one value and re-applies all four, and every value starts at zero until a control
     * moves.
     */
    private int shadowColor;
    private int textColor;
    private float shadowRadius,shadowX,shadowY,alpha;
    /**
     * Gives each character of the input field's text its own random color from colorIds, so
     * neighbours may repeat, and shows the result in the preview. The shader is cleared first
     * because a shader would paint over the ForegroundColorSpans. For example, "ab" becomes two
     * one-character SpannableStrings, each with a span over 0 to 1, appended in order. getActivity
     * supplies the context for resolving color resources, so the fragment must be attached.
     */
    public void colorizeText() {
        TextActivity.previewView.getPaint().setShader(null);
        TextActivity.previewView.setText(TextActivity.textInput.getText());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String res = TextActivity.textInput.getText().toString();
        Random r = new Random();
        for (int i = 0; i < res.length(); i++) {
            // nextInt excludes its bound, so the index always falls inside colorIds.
            int colorIndex = r.nextInt(colorIds.length);
            SpannableString spannableString = new SpannableString(Character.toString(res.charAt(i)));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), colorIds[colorIndex])), 0, 1, 0);
            spannable.append(spannableString);
        }
        TextActivity.previewView.setText(spannable, null);
        TextActivity.previewView.invalidate();
    }
    /**
     * Inflates the layout, sets the asset font on every label and wires each control's listener;
     * the preview is only changed once a listener fires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded once per view creation and shared by all labels in this tab.
        fontTypeface = Typeface.createFromAsset(getActivity().getAssets(), "aqua.otf");
        View view = inflater.inflate(R.layout.color_layout_fragment, container, false);
        colorTitle = view.findViewById(R.id.color_text_title);
        colorTitle.setTypeface(fontTypeface);
        colorSeekBar = view.findViewById(R.id.colorSeekbar);
        alphaTitle = view.findViewById(R.id.alpha_text_title);
        alphaTitle.setTypeface(fontTypeface);
        alphaSeekBar = view.findViewById(R.id.alphaseekbar);
        // Starts the alpha bar at 255, which the alpha listener's division by 255 turns into full
        // opacity.
        alphaSeekBar.setMinStartValue(255f);

        gradientText=view.findViewById(R.id.gradient_text);
        gradientText.setTypeface(fontTypeface);
        gradientTitle=view.findViewById(R.id.gradient_text_title);
        gradientTitle.setTypeface(fontTypeface);
        gradientView=view.findViewById(R.id.gradient_view);
        // The gradient is applied in onAnimationEnd, so a tap takes effect only when the bounce
        // finishes.
        final Animation gradientAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce2);
        gradientAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gradientActive=true;
                multicolorActive=false;
                Random r = new Random();
                // The two indices are independent, so both ends can be the same color; with 23
                // entries, drawing 5 twice gives a flat #FF00FF fill.
                int colorIndex1 = r.nextInt(hexColors.length);
                int colorIndex2 = r.nextInt(hexColors.length);
                int[] colors = new int[]{Color.parseColor(hexColors[colorIndex1]), Color.parseColor(hexColors[colorIndex2])};
                float[] stops = new float[]{0f,1};
                // Vertical gradient from y=0 to y=50 pixels; MIRROR reflects it beyond that band,
                // so taller text alternates between the two colors every 50 pixels instead of
                // holding the last one.
                LinearGradient gradient = new LinearGradient(0f, 0f, 0f, 50, colors,stops, Shader.TileMode.MIRROR);
                TextActivity.previewView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                TextActivity.previewView.getPaint().setShader(gradient);
                TextActivity.previewView.setBackgroundResource(android.R.color.transparent);

                // Publishes the color pair for other code; the shader itself lives only on the
                // preview's paint.
                AppUtils.gradientColors=colors;
                TextActivity.previewView.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        gradientView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any bounce still running before restarting it; the gradient is applied
                // when the new run ends.
                gradientView.clearAnimation();
                gradientView.startAnimation(gradientAnimation);
            }
        });

        shadowTitle = view.findViewById(R.id.shadow_text_title);
        shadowTitle.setTypeface(fontTypeface);
        shadowColorText=view.findViewById(R.id.shadow_color_text);
        shadowColorText.setTypeface(fontTypeface);

        shadowRadiusText=view.findViewById(R.id.shadow_radius_text);
        shadowRadiusText.setTypeface(fontTypeface);

        shadowXText=view.findViewById(R.id.shadow_x_text);
        shadowXText.setTypeface(fontTypeface);

        shadowYText=view.findViewById(R.id.shadow_y_text);
        shadowYText.setTypeface(fontTypeface);

        shadowRadiusSeekBar=view.findViewById(R.id.shadow_radius_seekbar);
        shadowXSeekBar=view.findViewById(R.id.shadow_x_Seekbar);
        shadowYSeekBar=view.findViewById(R.id.shadow_y_Seekbar);


        shadowColorSeekBar=view.findViewById(R.id.shadow_colorSeekbar);
        shadowColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                shadowColor=color;

                // If any parameter is still zero, as all are before the other shadow bars move,
                // this fills in radius 1 and offsets 2,2, and uses black only when the picked
                // color is 0. A first pick with untouched bars gives a 1-pixel shadow at (2,2). It
                // also sets both offsets to 2 when either one is zero, replacing a centred offset
                // chosen earlier.
                if((shadowColor==0)||(shadowX==0)||(shadowY==0)||(shadowRadius==0)){
                    shadowRadius=1;
                    if (shadowColor == 0) shadowColor = Color.BLACK;
                    shadowX=2;
                    shadowY=2;
                }else {
                    // The shader is removed only when all four values were non-zero, so a gradient
                    // stays on through the first shadow color pick.
                    TextActivity.previewView.getPaint().setShader(null);
                   // color call above
                }
                TextActivity.previewView.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }
        });


        shadowRadiusSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number number) {
                // The bar's Number is parsed through its string form, so 5 becomes 5.0f; the
                // radius is used directly, without the offset bars' mapping.
                shadowRadius=Float.parseFloat(String.valueOf(number));
                TextActivity.previewView.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }
        });
        // Maps the 0..20 bar position to an offset of position minus 10, so 13 gives 3, 4 gives -6
        // and 10 centres the shadow. A value outside 0..20, or not a whole number, matches no
        // branch and leaves shadowX unchanged, but the shadow is still re-applied.
        shadowXSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(final Number number) {
                float value = Float.parseFloat(String.valueOf(number));
                // Removes any gradient shader on every move, before the shadow is applied.
                TextActivity.previewView.getPaint().setShader(null);

                if (value == 10) {
                    shadowX = 0;
                } else if (value == 11) {
                    shadowX = 1;
                } else if (value == 12) {
                    shadowX = 2;
                } else if (value == 13) {
                    shadowX = 3;
                } else if (value == 14) {
                    shadowX = 4;
                } else if (value == 15) {
                    shadowX = 5;
                }
                else if (value == 16) {
                    shadowX = 6;
                } else if (value == 17) {
                    shadowX = 7;
                }
                else if (value == 18) {
                    shadowX = 8;
                }
                else if (value == 19) {
                    shadowX = 9;
                }
                else if (value == 20) {
                    shadowX = 10;
                }

                else if (value == 9) {
                    shadowX = -1;
                } else if (value == 8) {
                    shadowX = -2;
                } else if (value == 7) {
                    shadowX = -3;
                } else if (value == 6) {
                    shadowX = -4;
                } else if (value == 5) {
                    shadowX = -5;
                }
                else if (value == 4) {
                    shadowX = -6;
                } else if (value == 3) {
                    shadowX = -7;
                }
                else if (value == 2) {
                    shadowX = -8;
                }
                else if (value == 1) {
                    shadowX = -9;
                }
                else if (value == 0) {
                    shadowX = -10;
                }


                TextActivity.previewView.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }
        });
        // Uses the same position-minus-10 mapping as the X bar, here for shadowY: 20 gives 10 and
        // 0 gives -10.
        shadowYSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(final Number number) {
                float value = Float.parseFloat(String.valueOf(number));
                TextActivity.previewView.getPaint().setShader(null);

                if (value == 10) {
                    shadowY = 0;
                } else if (value == 11) {
                    shadowY = 1;
                } else if (value == 12) {
                    shadowY = 2;
                } else if (value == 13) {
                    shadowY = 3;
                } else if (value == 14) {
                    shadowY = 4;
                } else if (value == 15) {
                    shadowY = 5;
                }
                else if (value == 16) {
                    shadowY = 6;
                } else if (value == 17) {
                    shadowY = 7;
                }
                else if (value == 18) {
                    shadowY = 8;
                }
                else if (value == 19) {
                    shadowY = 9;
                }
                else if (value == 20) {
                    shadowY = 10;
                }

                else if (value == 9) {
                    shadowY = -1;
                } else if (value == 8) {
                    shadowY = -2;
                } else if (value == 7) {
                    shadowY = -3;
                } else if (value == 6) {
                    shadowY = -4;
                } else if (value == 5) {
                    shadowY = -5;
                }
                else if (value == 4) {
                    shadowY = -6;
                } else if (value == 3) {
                    shadowY = -7;
                }
                else if (value == 2) {
                    shadowY = -8;
                }
                else if (value == 1) {
                    shadowY = -9;
                }
                else if (value == 0) {
                    shadowY = -10;
                }


                TextActivity.previewView.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }
        });


        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                // Removing the shader lets the solid color show; a shader left on the paint would
                // draw over the spans.
                TextActivity.previewView.getPaint().setShader(null);
                textColor = color;
                AppUtils.selectedColor=color;
                multicolorActive=false;
                gradientActive=false;
                TextActivity.previewView.getPaint().setShader(null);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Reads the preview's own text, so a multicolor result is recolored one character
                // at a time with the single chosen color.
                String res = TextActivity.previewView.getText().toString();
                for (int i = 0; i < res.length(); i++) {
                    SpannableString spannableString = new SpannableString(Character.toString(res.charAt(i)));
                    // colorList is not cleared here, so it gains one entry per character on every
                    // change; two moves over "abc" leave six entries. Only the multicolor action
                    // clears it.
                    AppUtils.colorList.add(color);
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, 1, 0);
                    spannableStringBuilder.append(spannableString);
                }
                TextActivity.previewView.setText(spannableStringBuilder, null);
                TextActivity.previewView.setBackgroundResource(android.R.color.transparent);
                // Assigns the same list object, not a copy, so colorListCopy reflects every later
                // add to or clear of colorList.
                AppUtils.colorListCopy=AppUtils.colorList;
                TextActivity.previewView.invalidate();



            }
        });

        // Maps the bar value to the 0..1 range that setAlpha takes: 255 gives 1.0, 128 gives about
        // 0.502, and 0 makes the preview fully transparent.
        alphaSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number number) {

                // The first callback is skipped, so the preview keeps its current opacity until a
                // later value arrives.
                if(alphaInitialized) {
                    alpha=Float.parseFloat(String.valueOf(number))/255;
                    TextActivity.previewView.setAlpha(alpha);
                }
                alphaInitialized = true;
                System.out.println("aaaaaaaa        " + Float.parseFloat(String.valueOf(number)));
            }
        });
        // A separate Animation instance, because each instance carries its own listener and that
        // listener decides which effect runs.
        final Animation multicolorAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce2);
        multicolorView = view.findViewById(R.id.multicolor);
        multicolorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multicolorView.clearAnimation();
                multicolorView.startAnimation(multicolorAnim);
            }
        });

        multicolorAnim.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Empty preview text is skipped, leaving the flags, the shader and colorList
                // untouched.
                if(TextActivity.previewView.getText().toString()!=null&&!TextActivity.previewView.getText().toString().equals("")) {
                    multicolorActive=true;
                    gradientActive=false;
                    TextActivity.previewView.getPaint().setShader(null);
                    // colorList is cleared before colorizeText, which adds nothing to it, so it
                    // stays empty after a multicolor pass.
                    AppUtils.colorList.clear();

                    colorizeText();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return view;
    }
}
