/*
 * Runs a ten-question multiple-choice quiz read from a raw text resource, showing an image per
 * question and serving banner and interstitial ads. onCreate sets up the ads, then calls
 * CargaDatos to read, shuffle and parse every line into the parallel arrays preguntas, respuestas
 * and opciones, then shows question zero. The radio group listener stores the text of the picked
 * option, and the apply button compares that text with the stored answer, raises the static score
 * and advances n_pregunta. After the tenth answer it clears a flag on MainActivity and opens
 * PuntajeActivity; the first back press resets the score and shows the interstitial.
 */
package com.daldezo;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Conocimientos1Activity extends AppCompatActivity {
    private ImageView imageview;
    private RadioGroup rgrup_opciones;
    /**
     * preguntas, respuestas and opciones share one index per line of the resource, so entry i of
     * each describes the same question.
     */
    private String[] preguntas,respuestas,linea_aux1,linea_aux2,linea_aux3;
    private TextView txt_pregunta,txt_puntaje;
    /**
     * aux_respuesta holds the text of the currently checked option, and aux_respuesta2 holds the
     * drawable name built from the current answer.
     */
    private String aux_respuesta="",aux_respuesta2="";
    private String[][] opciones;
    /**
     * Index of the question on screen, running from 0 to 9; it reaches 10 once the last answer is
     * applied.
     */
    private int n_pregunta=0;
    private RadioButton[] rdb_opciones=new RadioButton[3];
    private Button btn_aplicar;
    /**
     * Static, so the score survives from one instance of this screen to the next; the code here
     * resets it only on the first back press.
     */
    static int puntaje_conocimientos=0;

    private LinearLayout adContainerView;
    private AdView mAdView;
    static InterstitialAd mInterstitialAd;

    private boolean bol_anuncios=true;
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * False until the first back press, which decides whether a later press resets the score or
     * opens MenuActivity.
     */
    private boolean bol_salir=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musica);

        // bol_anuncios starts true, so this ad setup runs on every create unless the field's
        // initializer changes.
        if(bol_anuncios){

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner load is posted to the container so it runs after layout, when getWidth
        // returns the real width that getAdSize needs.
        adContainerView = findViewById(R.id.contenedor_baner);

        // Since we're loading the banner based on the adContainerView size, we need
        // to wait until this view is laid out before we can get the width.
         adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // The interstitial is requested here so it may be ready by the time onBackPressed checks
        // isLoaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

        txt_pregunta=findViewById(R.id.txt_pregunta);
        txt_puntaje=findViewById(R.id.txt_puntaje);

        rdb_opciones[0]=findViewById(R.id.rdb_opcion1);
        rdb_opciones[1]=findViewById(R.id.rdb_opcion2);
        rdb_opciones[2]=findViewById(R.id.rdb_opcion3);

        imageview = findViewById(R.id.imageView);

        // CargaDatos must run before any read of preguntas, respuestas or opciones below, since it
        // allocates them.
        CargaDatos();

        // Build the drawable name from the answer, replacing spaces with underscores
        String[] split2 = respuestas[0].split("");
        // split("") yields one string per character, so each space becomes an underscore; for
        // example an answer "gran salto" gives the drawable name "gran_salto".
        for (int aux=0;aux<=split2.length-1 ; aux++) {
            if(split2[aux].equals(" ")){
                split2[aux]="_";
            }
            aux_respuesta2=aux_respuesta2+ split2[aux];
        }
        System.out.println("aux_respuesta2="+respuestas[0]);
        System.out.println("aux_respuesta2="+aux_respuesta2);

        // getIdentifier returns 0 when no drawable has that name, so each answer needs a matching
        // image resource for a picture to appear.
        int resID = getResources().getIdentifier("com.example.educacionmusical:drawable/"+aux_respuesta2 , null, null);
        imageview.setImageResource(resID);

        // The number shown is n_pregunta plus one, so the first question reads "1. ...".
        txt_pregunta.setText((n_pregunta+1)+". "+preguntas[n_pregunta]);
        rdb_opciones[0].setText(opciones[n_pregunta][0]);
        rdb_opciones[1].setText(opciones[n_pregunta][1]);
        rdb_opciones[2].setText(opciones[n_pregunta][2]);

        rgrup_opciones=findViewById(R.id.rgrup_opciones);
        rgrup_opciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Copying the option's text rather than its index works because CargaDatos rotates
                // the options, leaving the answer's position unknown while its text stays in
                // respuestas.
                if(checkedId==R.id.rdb_opcion1)
                    aux_respuesta=rdb_opciones[0].getText().toString();
                else if (checkedId==R.id.rdb_opcion2) {
                    aux_respuesta=rdb_opciones[1].getText().toString();
                }else if (checkedId==R.id.rdb_opcion3) {
                    aux_respuesta=rdb_opciones[2].getText().toString();
                }
            }
        });

        btn_aplicar=findViewById(R.id.btn_aplicar);

        btn_aplicar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once n_pregunta has reached 10 further clicks do nothing.
                if(n_pregunta<10) {
                    if (aux_respuesta.equals(respuestas[n_pregunta])) {
                        System.out.println("correcto");
                        puntaje_conocimientos++;
                        txt_puntaje.setText("Puntaje=" + puntaje_conocimientos);
                    } else {
                        System.out.println("incorrecto");
                    }
                    // clearCheck fires the listener with -1, which matches no branch, so
                    // aux_respuesta keeps the text of the last option picked.
                    rgrup_opciones.clearCheck();
                    n_pregunta++;
                    // The same redraw as in onCreate, but aux_respuesta2 is reset first so the new
                    // name does not append to the previous one.
                    if(n_pregunta<10) {
                        txt_pregunta.setText((n_pregunta+1)+". "+preguntas[n_pregunta]);
                        rdb_opciones[0].setText(opciones[n_pregunta][0]);
                        rdb_opciones[1].setText(opciones[n_pregunta][1]);
                        rdb_opciones[2].setText(opciones[n_pregunta][2]);

                        String[] split2 = respuestas[n_pregunta].split("");
                        aux_respuesta2="";
                        for (int aux=0;aux<=split2.length-1 ; aux++) {
                            if(split2[aux].equals(" ")){
                                split2[aux]="_";
                            }
                            aux_respuesta2=aux_respuesta2+ split2[aux];
                        }
                        System.out.println("aux_respuesta2="+respuestas[0]);
                        System.out.println("aux_respuesta2="+aux_respuesta2);

                        int resID = getResources().getIdentifier("com.example.educacionmusical:drawable/"+aux_respuesta2 , null, null);
                        imageview.setImageResource(resID);
                    }else {
                        // Reached on the click that answers question 10.
                        MainActivity.bol_conocimientos1=false;
                        startActivity(new Intent(Conocimientos1Activity.this,PuntajeActivity.class));
                    }
                }

            }
        });
    }
    public void CargaDatos(){
        // Reads the resource twice: once to count lines for sizing the arrays, then again to load
        // them, because the first pass uses up the stream.
        InputStream is=this.getResources().openRawResource(R.raw.conocimientos_generales);
        try{
            BufferedReader in=new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            int cantidadLineas=0;
            while (in.readLine()!=null){
                cantidadLineas++;
            }
            preguntas=new String[cantidadLineas];
            respuestas=new String[cantidadLineas];
            opciones= new String[cantidadLineas][3];
            linea_aux1=new String[cantidadLineas];

            // Writes indexes 0 to 9, so the resource must hold at least ten lines.
            for (int aux=0;aux<10;aux++){
                preguntas[aux]="";
                respuestas[aux]="";
                linea_aux1[aux]="";
            }

            is.close();

            is=this.getResources().openRawResource(R.raw.conocimientos_generales);
            in=new BufferedReader(new InputStreamReader(is,StandardCharsets.UTF_8));

            for (int aux=0;aux<cantidadLineas;aux++){
                linea_aux1[aux]=in.readLine();
                System.out.println(""+linea_aux1[aux]);
            }

            // Shuffle the lines by moving a randomly chosen line to the end, 50 times
            for (int aux2=0;aux2<50;aux2++) {
                // Picks a start index roughly in 0 to cantidadLineas minus 1; for example with 20
                // lines a random value of 0.3 gives 27 % 20 - 1 = 6.
                int aux1 = (int) (Math.random() * 90 % cantidadLineas - 1);
                // Swapping neighbour by neighbour carries the line at aux1 to the last slot while
                // the lines after it each move up one place.
                while (aux1 < cantidadLineas - 1) {
                    String aux_linea = linea_aux1[aux1];
                    linea_aux1[aux1] = linea_aux1[aux1 + 1];
                    linea_aux1[aux1 + 1] = aux_linea;
                    aux1++;
                }
            }

            // Each line is "question=correct;option;option"; the first option is the answer
            for(int aux=0;aux<cantidadLineas;aux++) {
                // A line such as "Q=A;B;C" gives question "Q", options A, B, C and answer A; a
                // line without "=" or with fewer than three options throws
                // ArrayIndexOutOfBoundsException.
                preguntas[aux]=linea_aux1[aux].split("=")[0];
                String aux3=linea_aux1[aux].split("=")[1];
                opciones[aux][0]=aux3.split(";")[0];
                opciones[aux][1]=aux3.split(";")[1];
                opciones[aux][2]=aux3.split(";")[2];
                respuestas[aux]=opciones[aux][0];

                // Rotate the options a random number of times
                for (int aux2=0;aux2<(int)(Math.random()*90)%10;aux2++){
                    // The loop bound is redrawn from Math.random on every pass, and each pass
                    // moves every option one slot left, so three passes restore the order; two
                    // passes turn [A,B,C] into [C,A,B].
                    String aux_opciones=opciones[aux][0];
                    opciones[aux][0]=opciones[aux][1];
                    opciones[aux][1]=opciones[aux][2];
                    opciones[aux][2]=aux_opciones;
                }
                System.out.println(preguntas[aux]+
                        " 1."+opciones[aux][0]+" 2."+opciones[aux][1]+" 3."+opciones[aux][2]);
            }
        }catch (IOException e){
            // On a read error only the stack trace is printed, and the arrays keep whatever was
            // filled before it.
            e.printStackTrace();
        }
    }

    private void loadBanner(){
        // A new AdView is built on each call, and removeAllViews drops any earlier one so the
        // container holds just this banner.
        mAdView = new AdView(this);

        mAdView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mAdView.loadAd(adRequest);

    }

    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.
    private AdSize getAdSize() {
        // Converts the container width from pixels to density-independent units for the adaptive
        // banner.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // For example a 1080-pixel width at density 2.75 gives an ad width of 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);

    }

    @Override
    public void onBackPressed() {
        // The first press zeroes the score, marks bol_salir and shows the interstitial only if it
        // has finished loading; any later press starts MenuActivity.
        super.onBackPressed();
        if(!bol_salir) {
            puntaje_conocimientos=0;
            bol_salir=true;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }else{
            startActivity(new Intent(this,MenuActivity.class));
        }
    }
}
