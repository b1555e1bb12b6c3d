/*
 * Lets the user compose a card: a photo from MainActivity.previewBitmap sits over a card
 * background in an ImageSwitcher, and typed text can be styled with a size, typeface and colour.
 * Confirming the text renders the text view into a bitmap and hands it to the shared photoView
 * inside frameLayout. The done button captures the whole card layout as a JPEG in saveDir and
 * opens FinalImage, either at once or after an interstitial ad is closed. The click handlers and
 * the two adapters share textSize, textColor, currentTypeface and the typeface array, and onCreate
 * must set saveDir and the ad before any handler runs.
 */
package com.bb.birthday.invitation.cardmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * The activity is registered as the ad's first listener in loadAds, and every callback it
 * implements below is empty.
 */
public class GalleryImageActivity extends Activity implements InterstitialAdListener {
    /**
     * Static container for photoView; the text-confirm handler removes photoView from it and adds
     * it back with each new text bitmap.
     */
    static FrameLayout frameLayout;
    /**
     * Replaced by a fresh instance on every onCreate; the confirm, pause and text-panel code all
     * work on whichever instance is current.
     */
    public static PhotoView photoView;

    EditText textInput;
    TextView textView;
    String savedText;
    String typedText;

    RelativeLayout drawingLayout;
    private static ImageSwitcher imageSwitcher;
    RelativeLayout textLayout;
    RelativeLayout stickerLayout;

    Gallery fonts_gallery;
    Gallery size;

    ImageView fontstyle;
    ImageView fontsize;
    ImageView fontSizeButton;
    ImageView fontStyleButton;
    ImageView fontcolor;
    ImageView fontok;
    ImageView textadd;
    ImageView done;
    ImageView sticker;
    ImageView close;
    ImageView suites;

    Animation animationSlideInRight;
    Animation animationSlideOutLeft;
    Animation animationSlideInLeft;
    Animation animationSlideOutRight;
    /**
     * Target folder for saved cards, chosen in onCreate: a folder on external storage when it is
     * mounted, otherwise an app-private directory.
     */
    File saveDir;
    boolean sdCardMounted;
    /**
     * Fifteen typefaces loaded from assets in onCreate; StyleAdapter shows one preview per slot
     * and the style gallery indexes this array by position.
     */
    Typeface[] typeface = new Typeface[15];

    /**
     * A single flag shared by the size and style buttons; it records whether the size gallery is
     * the one currently shown.
     */
    Boolean isPickerVisible = false;

    /**
     * Hold the most recent layout capture made by the done flow; cachedBitmap is the drawing cache
     * and scaledBitmap is what gets written to disk.
     */
    static Bitmap scaledBitmap;
    static Bitmap cachedBitmap;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galleryimageactivity);
        photoView = new PhotoView(this);

        // Storage is checked once per onCreate, so saveDir keeps this choice until the activity is
        // created again.
        sdCardMounted = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardMounted) {
            // Builds external-root/account_name/folder_name from string resources and creates any
            // missing parent folders.
            saveDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + getString(R.string.account_name) + "/"
                    + getString(R.string.folder_name));
            if (!saveDir.exists())
                saveDir.mkdirs();
        } else {
            // getDir creates the app-private directory if needed; its name joins the two string
            // resources with an underscore.
            saveDir = getDir(
                    getString(R.string.account_name) + "_"
                            + getString(R.string.folder_name),
                    Context.MODE_PRIVATE);
        }

        try {
            // Index loop maps to asset fontN with N = loop + 1, e.g. loop 0 loads fonts/font1.ttf
            // and loop 14 loads fonts/font15.ttf. An exception from any load ends the whole loop,
            // so later slots stay null.
            for (int loop = 0; loop < typeface.length; loop++) {
                int fontNumber = loop + 1;
                String fontAddress = "fonts" + "/" + "font" + fontNumber
                        + ".ttf";
                typeface[loop] = Typeface.createFromAsset(getAssets(),
                        fontAddress);
            }
        } catch (Exception e) {
            e.toString();
        }


        textLayout = (RelativeLayout) findViewById(R.id.txtRelLay);
        frameLayout = (FrameLayout) findViewById(R.id.frameLay1);
        mainImage = (ImageView) findViewById(R.id.app_galleryimage);

        // Shows the bitmap that MainActivity left in its static previewBitmap field.
        mainImage.setImageBitmap(MainActivity.previewBitmap);
        mainImage.setOnTouchListener(new RotateClass());

        textView = (TextView) findViewById(R.id.tviewtexttyped);
        textInput = (EditText) findViewById(R.id.edittextmain);

        fontsize = (ImageView) findViewById(R.id.btn_fontSize);
        fontstyle = (ImageView) findViewById(R.id.btn_fontStyle);
        // Creates interstitialAd before the done listener and onDestroy use it.
        loadAds();

        done = (ImageView) findViewById(R.id.app_done);
        // Read now but only used further down, to choose the card background from an "id" extra.
        Bundle bundle = getIntent().getExtras();

        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If an ad has loaded it is shown, and the capture runs later in
                // onInterstitialDismissed. Otherwise the layout is captured, saved and FinalImage
                // opened right away.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    drawingLayout = (RelativeLayout) findViewById(R.id.app_rl_last);
                    // Enabling and building the drawing cache gives getDrawingCache a bitmap of
                    // everything inside app_rl_last: the background, the photo and the placed
                    // text.
                    drawingLayout.setDrawingCacheEnabled(true);
                    drawingLayout.buildDrawingCache();
                    cachedBitmap = drawingLayout.getDrawingCache();
                    // Target size equals the source size, so the image keeps the layout's pixel
                    // dimensions.
                    scaledBitmap = Bitmap.createScaledBitmap(cachedBitmap, cachedBitmap.getWidth(), cachedBitmap.getHeight(), true);
                    // A random UUID name gives each save its own file; 50 is the JPEG quality
                    // passed through to Bitmap.compress.
                    String randomId = UUID.randomUUID().toString();
                    saveBitmap(randomId, 50, scaledBitmap);
                    Intent intent = new Intent(GalleryImageActivity.this,
                            FinalImage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                // Replaces the activity as the ad's listener, so closing the ad runs the same
                // capture, save and navigation as the no-ad branch above.
                interstitialAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        drawingLayout = (RelativeLayout) findViewById(R.id.app_rl_last);
                        drawingLayout.setDrawingCacheEnabled(true);
                        drawingLayout.buildDrawingCache();
                        cachedBitmap = drawingLayout.getDrawingCache();
                        scaledBitmap = Bitmap.createScaledBitmap(cachedBitmap, cachedBitmap.getWidth(), cachedBitmap.getHeight(), true);
                        String randomId = UUID.randomUUID().toString();
                        saveBitmap(randomId, 50, scaledBitmap);
                        Intent intent = new Intent(GalleryImageActivity.this,
                                FinalImage.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                });
            }
        });


        animationSlideInLeft = AnimationUtils.loadAnimation(
                this, android.R.anim.slide_in_left);
        animationSlideOutRight = AnimationUtils.loadAnimation(
                this, android.R.anim.slide_out_right);

        animationSlideInRight = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right);
        animationSlideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);

        imageSwitcher = (ImageSwitcher) findViewById(R.id.app_switcher1);
        // Each view the switcher creates fills its frame and is stretched with FIT_XY, so every
        // card drawable covers the whole area whatever its aspect ratio.
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });

        // The first card is the default background; an "id" extra further down can replace it.
        imageSwitcher.setImageResource(cardImages[0]);
        suites = (ImageView) findViewById(R.id.app_suites);
        // Opens CardPreviewActivity.
        suites.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(GalleryImageActivity.this,
                        CardPreviewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        // Raises frameLayout above its siblings so photoView draws over the card background.
        frameLayout.bringToFront();

        stickerLayout = (RelativeLayout) findViewById(R.id.galley_sticker_layout);
        sticker = (ImageView) findViewById(R.id.sticker);
        sticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the sticker panel also hides the text panel, so the two never show
                // together; closing it leaves the text panel unchanged.
                if (stickerLayout.getVisibility() == View.GONE) {
                    stickerLayout.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.GONE);
                } else {
                    stickerLayout.setVisibility(View.GONE);
                }
            }
        });

        gallery = (Gallery) findViewById(R.id.gallery_sticker);
        // Gap between sticker thumbnails in pixels.
        gallery.setSpacing(10);
        gallery.setAdapter(new StickerAdapter(this));


        fonts_gallery = (Gallery) findViewById(R.id.fontStyle_gallery);
        size = (Gallery) findViewById(R.id.fontSize_gallery);
        // The size and style galleries get adapters built with the application context; the style
        // gallery previews fonts from the typeface array loaded above.
        size.setAdapter(new SizeAdapter(getApplicationContext()));
        fonts_gallery.setAdapter(new StyleAdapter(getApplicationContext()));


        textView = (TextView) findViewById(R.id.tviewtexttyped);
        textInput = (EditText) findViewById(R.id.edittextmain);

        fontsize = (ImageView) findViewById(R.id.btn_fontSize);
        fontstyle = (ImageView) findViewById(R.id.btn_fontStyle);

        textadd = (ImageView) findViewById(R.id.textEdit);
        textadd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isShown is true only when photoView is attached to a window and it and all its
                // ancestors are visible. Until then a toast asks for a sticker instead of opening
                // the text panel.
                if (!photoView.isShown()) {
                    Toast.makeText(getApplicationContext(), "Please Select Sticker!!!", Toast.LENGTH_SHORT).show();
                } else {
                    textLayout.setVisibility(View.VISIBLE);
                    textLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_bottom));
                }
            }
        });

        if (bundle != null) {
            // The null check matters because getInt returns 0 for a missing key, which would
            // silently pick the first card. With the extra present, its value indexes
            // ImageAdapter.cardImageIds, e.g. id 2 shows the third entry.
            if (bundle.get("id") != null) {
                Log.i("getsuite", "asfnas");
                int suiteId = bundle.getInt("id");
                ImageAdapter imageAdapter = new ImageAdapter(
                        GalleryImageActivity.this);
                imageSwitcher.setImageResource(imageAdapter.cardImageIds[suiteId]);
            }
        }
        fontSizeButton = (ImageView) findViewById(R.id.btn_fontSize);
        fontSizeButton.setOnClickListener(new View.OnClickListener() {

            // fontsize is this same button view (both use btn_fontSize). This button and the style
            // button flip the same flag with the same visibility swaps, so pressing either
            // alternates between showing the size gallery and showing the style gallery.
            public void onClick(View v) {
                if (!isPickerVisible) {
                    size.setVisibility(View.VISIBLE);
                    fonts_gallery.setVisibility(View.GONE);
                    fontsize.setVisibility(View.VISIBLE);
                    isPickerVisible = true;
                } else {
                    size.setVisibility(View.GONE);
                    fonts_gallery.setVisibility(View.VISIBLE);
                    isPickerVisible = false;
                }
            }
        });
        fontStyleButton = (ImageView) findViewById(R.id.btn_fontStyle);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!isPickerVisible) {
                    size.setVisibility(View.VISIBLE);
                    fonts_gallery.setVisibility(View.GONE);
                    isPickerVisible = true;
                } else {
                    size.setVisibility(View.GONE);
                    fonts_gallery.setVisibility(View.VISIBLE);
                    fontstyle.setVisibility(View.VISIBLE);
                    isPickerVisible = false;

                }
            }
        });

        fontcolor = (ImageView) findViewById(R.id.btn_fontColor);
        fontcolor.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Opens the colour dialog; a chosen colour is applied to both text views.
                showColorPicker();
            }
        });
        fontok = (ImageView) findViewById(R.id.btn_fontOk);
        fontok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // photoView is detached first because addView below would fail on a view that
                // still has a parent.
                frameLayout.removeView(photoView);
                savedText = textView.getText().toString();
                // With a transparent background the bitmap holds only the glyphs, not a box
                // behind them.
                textView.setBackgroundColor(Color.TRANSPARENT);
                // The bitmap takes the text view's current laid-out size, and ARGB_8888 keeps an
                // alpha channel so the transparent background stays transparent. A width or height
                // of zero makes createBitmap throw.
                Bitmap b = Bitmap.createBitmap(textView.getWidth(),
                        textView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                textView.draw(canvas);
                // Hands the rendered text to photoView before it is added back to frameLayout.
                photoView.setPinchWidget(b);
                frameLayout.addView(photoView);
                textLayout.setVisibility(View.GONE);
                textLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext()
                        , R.anim.slide_out_bottom));
                // Resets the styling for the next text to size 20, black and SERIF. The field
                // starts as MONOSPACE, so only the first text begins with that typeface.
                textSize = 20;
                textColor = Color.BLACK;
                currentTypeface = Typeface.SERIF;

                textView.setTextSize(textSize);
                textView.setTextColor(textColor);
                textView.setTypeface(currentTypeface);
                textInput.setTextSize(textSize);
                textInput.setTextColor(textColor);
                textInput.setTypeface(currentTypeface);

                // Clearing the input also fires afterTextChanged, which empties textView; the
                // explicit second clear gives the same result.
                textInput.setText("");
                textView.setText("");
            }
        });

        close = (ImageView) findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textLayout.setVisibility(View.GONE);
                textLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_out_bottom));
            }
        });
        // Mirrors the input into textView on every edit, so the preview and the bitmap built on
        // confirm always match what was typed.
        textInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                if (textInput.getText().length() == 0)
                    textView.setText("");
                else {
                    textView.setText(textInput.getText().toString());
                }
                typedText = textInput.getText().toString();
            }
        });

        size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // textSize is updated even when the input is empty, though the views only change
                // when it has text. Position maps through sizeRange, e.g. position 3 gives 35.
                textSize = sizeRange[position];
                if (textInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter text and set text Size",
                            Toast.LENGTH_LONG).show();
                } else {
                    textView.setTextSize(textSize);
                    textInput.setTextSize(textSize);
                }
            }
        });

        fonts_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The gallery position indexes the typeface array directly, so its order matches
                // the StyleAdapter previews. currentTypeface changes only when there is text.
                if (textInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter text to give style",
                            Toast.LENGTH_LONG).show();
                } else {
                    currentTypeface = typeface[position];
                    textInput.setTypeface(typeface[position]);
                    textView.setTypeface(typeface[position]);
                }
            }
        });

        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        // A Home press sends the task to the back, finishes the activity and then kills the app's
        // own process, so the app restarts from scratch next time.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                Log.e("Home::", "On Home Called...");
                moveTaskToBack(true);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    /**
     * Compresses the bitmap to JPEG in memory at the given quality (0 to 100), writes the bytes to
     * saveDir/name.jpg, and then broadcasts a media-scanner intent for that file. The broadcast
     * comes after the stream is closed, so the scanner sees the complete file. Any IOException,
     * for example an unwritable saveDir, prints the stack trace and shows "Card not saved" instead
     * of broadcasting.
     */
    private void saveBitmap(String name, int capacity, Bitmap bitmap) {

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            File imagefile = new File(saveDir + "/" + name + ".jpg");

            Uri contentUri = Uri.fromFile(imagefile);
            mediaScanIntent.setData(contentUri);

            imagefile.createNewFile();
            // Opened in append mode; because each name is a fresh UUID, the file was just created
            // empty and the bytes start at its beginning.
            FileOutputStream pngOut = new FileOutputStream(imagefile, true);

            bitmap.compress(Bitmap.CompressFormat.JPEG, capacity, bos);
            byte[] bArray = bos.toByteArray();

            try {
                pngOut.write(bArray);
            } finally {
                pngOut.close();
            }
            sendBroadcast(mediaScanIntent);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Card not saved", Toast.LENGTH_LONG).show();
        }
    }


    ImageView mainImage;
    /**
     * Only the first text starts with this typeface; the confirm handler resets it to SERIF
     * afterwards.
     */
    Typeface currentTypeface = Typeface.MONOSPACE;
    int textSize = 20;
    int textColor = Color.BLACK;
    static Gallery gallery;
    /**
     * Fourteen card backgrounds; the switcher starts on entry 0.
     */
    int cardImages[] = new int[]{R.drawable.big_card1, R.drawable.big_card2, R.drawable.big_card3, R.drawable.big_card4,
            R.drawable.big_card5, R.drawable.big_card6, R.drawable.big_card7, R.drawable.big_card8, R.drawable.big_card9
            , R.drawable.big_card10, R.drawable.big_card11, R.drawable.big_card12, R.drawable.big_card13, R.drawable.big_card14};
    int total_card = cardImages.length;
    int index = 0;
    /**
     * Thumbnails for the size gallery; SizeAdapter shows one per entry in this order.
     */
    Integer[] sizePick = new Integer[]{R.drawable.f20,
            R.drawable.f25, R.drawable.f30, R.drawable.f35, R.drawable.f40,
            R.drawable.f45, R.drawable.f50, R.drawable.f55, R.drawable.f60,
            R.drawable.f65};
    /**
     * Parallel to sizePick: position i gives size 20 + 5i, e.g. position 4 gives 40. The two
     * arrays must keep the same length and order.
     */
    Integer[] sizeRange = new Integer[]{20, 25, 30, 35, 40, 45, 50, 55, 60, 65};
    int defaultCount = 11;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets photoView release its images whenever the activity leaves the foreground.
        photoView.unloadImages();
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        interstitialAd.destroy();
        super.onDestroy();
    }

    private void showColorPicker() {
        // The dialog starts on white regardless of the current textColor. The chosen colour is
        // stored in textColor, which StyleAdapter also reads when it draws its previews.
        ColorPickerDialog dialog = new ColorPickerDialog(GalleryImageActivity.this, Color.WHITE,
                new ColorPickerDialog.OnColorSelectedListener() {
                    public void onColorSelected(int color) {
                        textColor = color;
                        textInput.setTextColor(textColor);
                        textView.setTextColor(textColor);
                    }
                });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; MainActivity is then started explicitly
        // with its own transition.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
        finish();
    }

    private void loadAds() {
        // The ad unit id comes from a string resource. loadAd works asynchronously, so isAdLoaded
        // in the done handler stays false until loading succeeds.
        interstitialAd = new InterstitialAd(this, getString(R.string.Full_ads2));
        interstitialAd.setAdListener(this);
        AdSettings.addTestDevice("");
        interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Builds one preview per typeface slot (fifteen), each reading "HI" in that font and the
     * current textColor. Every item id is 0.
     */
    public class StyleAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public StyleAdapter(Context c) {
            context = c;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return typeface.length;
        }

        public Object getItem(int position) {
            return typeface[position];
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.textstyle, null);
                textView = (TextView) convertView
                        .findViewById(R.id.textViewtype);
            } else {
                // Reusing a view casts convertView itself to TextView, which requires the
                // textstyle layout's root to be that TextView.
                textView = (TextView) convertView;
            }
            textView.setText("HI");
            textView.setTextColor(textColor);
            textView.setTypeface(typeface[position]);
            return convertView;
        }
    }


    /**
     * Builds one 85 by 85 pixel stretched thumbnail per sizePick entry; item ids equal positions,
     * which the size click handler maps through sizeRange.
     */
    public class SizeAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater = null;

        public SizeAdapter(Context c) {
            context = c;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return sizePick.length;
        }

        public Object getItem(int position) {
            return sizePick[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.textsize, null);
                imageView = (ImageView) convertView
                        .findViewById(R.id.imageViewsize);
                // Size and scale type are set only on freshly inflated views; reused views keep
                // them from their first setup.
                imageView.setLayoutParams(new Gallery.LayoutParams(85, 85));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(sizePick[position]);
            return convertView;
        }
    }

}
