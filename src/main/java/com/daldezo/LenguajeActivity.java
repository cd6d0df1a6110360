/*
 * Runs a twenty-question multiple-choice quiz from a single raw text resource and shows an image
 * beside each question, chosen by the name of its correct answer. onCreate sets up a banner and an
 * interstitial ad, calls CargaDatos to read, shuffle and parse every line, then shows question 0
 * and its image. The radio-group listener stores the chosen option text. The button handler scores
 * it into the static puntaje_lenguaje, then shows the next question and image, or opens
 * PuntajeActivity after the twentieth. onBackPressed resets the score and tries to show the
 * interstitial on the first press.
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

public class LenguajeActivity extends AppCompatActivity {

    private TextView txt_pregunta, txt_puntaje;
    private ImageView imageview;
    private Button btn_aplicar;
    /**
     * Static score, raised once for each correct answer and set to 0 on the first back press.
     */
    static int puntaje_lenguaje;
    private RadioGroup rgrup_opciones;
    private String aux_respuesta="";
    /**
     * Correct answer of the current question with spaces replaced by underscores, used to look up
     * its drawable by name.
     */
    private String aux_respuesta2="";
    private String[] preguntas;
    /**
     * Correct option text for each question, matched against the text of the selected option.
     */
    private String[] respuestas;
    private String[][] opciones;
    /**
     * Index of the question on screen, from 0 to 19; the click handler moves it to 20 after the
     * last answer.
     */
    private int n_pregunta=0;
    private RadioButton[] rdb_opciones = new RadioButton[3];
    private String[] linea_aux1, linea_aux2, linea_aux3 ;
    private boolean bol_anuncios=true;
    private AdView mAdView;
    private LinearLayout adContainerView;
    static InterstitialAd mInterstitialAd;
    private boolean bol_salir;
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musica);

        if(bol_anuncios) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            adContainerView = findViewById(R.id.contenedor_baner);

            // Deferred until after onCreate, so the container width is usually known when
            // getAdSize reads it.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });

            //interstitial
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

            mInterstitialAd = new InterstitialAd(this);

            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            //fin sección interstitial
        }

        txt_pregunta=findViewById(R.id.txt_pregunta);
        txt_puntaje=findViewById(R.id.txt_puntaje);

        rdb_opciones[0]=findViewById(R.id.rdb_opcion1);
        rdb_opciones[1]=findViewById(R.id.rdb_opcion2);
        rdb_opciones[2]=findViewById(R.id.rdb_opcion3);

        imageview=findViewById(R.id.imageView);

        // CargaDatos only fills the arrays here; onCreate itself shows the first question and its
        // image below.
        CargaDatos();

        String[] respuestas_cortas;

        // One element per character, so "mi perro" is rebuilt as "mi_perro", which is then looked
        // up as a drawable name.
        respuestas_cortas=respuestas[0].split("");

        for(int i=0;i<=respuestas_cortas.length-1;i++){
            if(respuestas_cortas[i].equals(" "))
                respuestas_cortas[i]="_";

            aux_respuesta2=aux_respuesta2+respuestas_cortas[i];

        }

        System.out.println("aux_respuesta2="+respuestas[0]);
        System.out.println("aux_respuesta2="+aux_respuesta2);
        // getIdentifier returns 0 when no drawable has that name.
        int id_imagen=getResources().getIdentifier("com.example.educacionmusical:drawable/"+aux_respuesta2,null,null);
        imageview.setImageResource(id_imagen);


        txt_pregunta.setText(((n_pregunta+1)+". "+preguntas[n_pregunta]));
        rdb_opciones[0].setText(opciones[n_pregunta][0]);
        rdb_opciones[1].setText(opciones[n_pregunta][1]);
        rdb_opciones[2].setText(opciones[n_pregunta][2]);

        rgrup_opciones=findViewById(R.id.rgrup_opciones);

        // Only the three option ids update aux_respuesta; a cleared group leaves the previous
        // value in place.
        rgrup_opciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i==R.id.rdb_opcion1) {
                    aux_respuesta = rdb_opciones[0].getText().toString();
                }else if(i==R.id.rdb_opcion2) {
                    aux_respuesta = rdb_opciones[1].getText().toString();
                }else if(i==R.id.rdb_opcion3) {
                    aux_respuesta = rdb_opciones[2].getText().toString();
                }
            }
        });

        btn_aplicar=findViewById(R.id.btn_aplicar);

        btn_aplicar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Twenty questions are asked whatever the number of lines in the resource; after
                // the last one n_pregunta stays at 20, so later clicks do nothing.
                if(n_pregunta<20) {
                    if (aux_respuesta.equals(respuestas[n_pregunta])) {
                        System.out.println("correcto");
                        puntaje_lenguaje++;
                        txt_puntaje.setText("Puntaje=" + puntaje_lenguaje);
                    } else {
                        System.out.println("incorrecto");
                    }

                    rgrup_opciones.clearCheck();

                    n_pregunta=n_pregunta+1;

                    if (n_pregunta<20) {

                        txt_pregunta.setText(((n_pregunta + 1) + ". " + preguntas[n_pregunta]));
                        rdb_opciones[0].setText(opciones[n_pregunta][0]);
                        rdb_opciones[1].setText(opciones[n_pregunta][1]);
                        rdb_opciones[2].setText(opciones[n_pregunta][2]);

                        // Cleared before it is rebuilt, because the loop below appends to it.
                        aux_respuesta2="";

                        String[] respuestas_cortas;

                        respuestas_cortas=respuestas[n_pregunta].split("");

                        for(int i=0;i<=respuestas_cortas.length-1;i++){
                            if(respuestas_cortas[i].equals(" "))
                                respuestas_cortas[i]="_";

                            aux_respuesta2=aux_respuesta2+respuestas_cortas[i];

                        }

                        System.out.println("aux_respuesta2="+respuestas[0]);
                        System.out.println("aux_respuesta2="+aux_respuesta2);
                        // Looks up the image for the new question by its underscored correct
                        // answer.
                        int id_imagen=getResources().getIdentifier("com.example.educacionmusical:drawable/"+aux_respuesta2,null,null);
                        imageview.setImageResource(id_imagen);


                    }else{

                        // Reached after the twentieth answer; sets the flag on MainActivity before
                        // opening the score screen.
                        MainActivity.bol_lenguaje=false;

                        Intent intent=new Intent(LenguajeActivity.this,PuntajeActivity.class);
                        startActivity(intent);

                    }
                }
            }
        });
    }

    /**
     * Reads the resource twice, first counting its lines into longitud and then storing them,
     * because the stream is not rewound. Every line is a question of the form
     * "question=option;option;option" with the correct option first, and the lines are shuffled
     * before they are parsed.
     */
    public void CargaDatos(){
        InputStream in=getResources().openRawResource(R.raw.lenguaje);
        try {
            BufferedReader br=new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));

            int longitud=0;
            while(br.readLine()!=null){
                longitud++;
            }

            // The arrays are sized by the line count, but the loop below clears a fixed 20
            // entries, so the resource must hold at least 20 lines.
            preguntas=new String[longitud];
            respuestas=new String[longitud];
            opciones=new String[longitud][3];
            linea_aux1=new String[longitud];

            for(int i=0;i<20;i++) {
                preguntas[i] = "";
                respuestas[i] = "";
                linea_aux1[i]="";
            }
            in.close();
                in=getResources().openRawResource(R.raw.lenguaje);
                br=new BufferedReader(new InputStreamReader(in,StandardCharsets.UTF_8));

            for(int i=0;i<longitud;i++){
                linea_aux1[i]=br.readLine();
                System.out.println(linea_aux1[i]+"");
            }
            //Mezclar las preguntas
            int aux_linea;
            String aux_strg;
            // Fifty passes; each one takes a line and carries it to the end of the array by
            // adjacent swaps, so the lines after it shift up one place.
            for(int k=0;k<50;k++){

                    aux_linea = (int) ((Math.random() * 90) % (longitud) - 1);

                    while (aux_linea < longitud - 1) {
                        aux_strg = linea_aux1[aux_linea];
                        linea_aux1[aux_linea] = linea_aux1[aux_linea + 1];
                        linea_aux1[++aux_linea] = aux_strg;
                    }

            }

            // There is no passage line here, so line i becomes question i.
            for(int i=0;i<longitud;i++) {

                preguntas[i] = linea_aux1[i].split("=")[0];

                String linea_opciones=linea_aux1[i].split("=")[1];

                opciones[i][0] = linea_opciones.split(";")[0];
                opciones[i][1] = linea_opciones.split(";")[1];
                opciones[i][2] = linea_opciones.split(";")[2];

                // Stored before the rotation, so the answer is matched by text whichever slot it
                // ends in.
                respuestas[i] = opciones[i][0];

                // Rotates the options one place left per pass; the bound is drawn again from 0 to
                // 9 on every check.
                for(int j=0;j<(int)(Math.random() * 90) % 10;j++){
                    String aux_opcion=opciones[i][0];
                    opciones[i][0]=opciones[i][1];
                    opciones[i][1]=opciones[i][2];
                    opciones[i][2]=aux_opcion;
                }

                System.out.println(preguntas[i] + " 1." + opciones[i][0] + " 2." + opciones[i][1] + " 3." + opciones[i][2]);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //**********************************
    //METODOS DE ANUNCIOS
    //**********************************

    private void loadBanner() {

        // Creates a new banner and replaces whatever the container held, then sets the size before
        // loading as the ads library needs.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);

        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        AdRequest adRequest =
        new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();

        mAdView.loadAd(adRequest);

    }

    /**
     * Container width in pixels divided by the screen density gives the dp width for the adaptive
     * banner; for example, 720 px at density 2.0 gives 360 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // An unmeasured container reports 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /**
     * The first press clears the score, sets bol_salir and shows the interstitial if it has
     * loaded; later presses open MenuActivity.
     */
    public void onBackPressed() {
        super.onBackPressed();

        if(!bol_salir) {

            puntaje_lenguaje = 0;
            bol_salir=true;

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

        }else {
            Intent intent=new Intent(LenguajeActivity.this,MenuActivity.class);
            startActivity(intent);
        }
    }

}
