/*
 * Runs a twenty-question multiple-choice test read from the raw resource razonamiento, where each
 * line holds a question, an equals sign and three semicolon-separated options with the correct one
 * first. CargaDatos loads the lines, shuffles them and rotates each line's options into parallel
 * arrays. onCreate shows the first question with an image named after its answer. Each Apply press
 * grades the checked option by comparing its text with the stored answer, then shows the next
 * question or, after the twentieth, marks the test done in MainActivity and opens PuntajeActivity.
 * The running score lives in the static puntaje_razonamiento, which PuntajeActivity reads and
 * resets.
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

public class RazonamientoActivity extends AppCompatActivity {
    //variables globaless
    private TextView txt_pregunta, txt_puntaje;
    private Button btn_aplicar;
    private RadioGroup rgrup_opciones;
    /**
     * Slot i shows opciones[n_pregunta][i]; the three slots match the three options each line must
     * have.
     */
    private RadioButton[] rdb_opciones = new RadioButton[3];
    private ImageView imageview;
    private String [] preguntas;
    private String [] respuestas;
    private String [][] opciones;
    /**
     * aux_respuesta holds the text of the last checked option and is what Apply grades;
     * aux_respuesta2 is the current answer with spaces turned into underscores, used as a drawable
     * name.
     */
    private String aux_respuesta="",aux_respuesta2="";
    /**
     * Zero-based index of the question on screen; it is shown to the user as n_pregunta + 1.
     */
    private int n_pregunta=0;
    /**
     * Static so PuntajeActivity can read it after this activity is gone; onCreate does not reset
     * it, so a run starts from whatever value the last reset or back press left.
     */
    static int puntaje_razonamiento;

    private String[] linea_aux1;
    private String[] linea_aux2;
    private String[] linea_aux3;

    /**
     * False for each new instance; the first back press sets it, so the score reset and
     * interstitial attempt happen once per instance.
     */
    private boolean bol_salir;
    //--※ANUNCIO INTERSTITIAL※--
    static InterstitialAd mInterstitialAd;
    //--※BANNER※--
    /** The view to show the ad. */
    private AdView mAdView;
    private LinearLayout adContainerView;
    /** Your ad unit id. Replace with your actual ad unit id. */
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Only assigned here, so the ad block in onCreate always runs.
     */
    private boolean bol_anuncios=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the activity_musica layout; every view id looked up below must exist in it.
        setContentView(R.layout.activity_musica);
        //Anuncios
        if(bol_anuncios){
            //--※BANNER※--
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
            // Gather a reference to our View, then start a new thread to load the ad.
            adContainerView = findViewById(R.id.contenedor_baner);
            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the width.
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
        }//anuncios

        txt_pregunta=findViewById(R.id.txt_pregunta);
        txt_puntaje=findViewById(R.id.txt_puntaje);
        rdb_opciones[0]=findViewById(R.id.rdb_opcion1);
        rdb_opciones[1]=findViewById(R.id.rdb_opcion2);
        rdb_opciones[2]=findViewById(R.id.rdb_opcion3);
        imageview=findViewById(R.id.imageView);
        // Must run before any array access below, since it creates and fills preguntas, respuestas
        // and opciones.
        CargaDatos();//Cargar datos
        //AGREGAR IMAGEN BASE EN LA PREGUNTA
        String [] lst_aux=respuestas[0].split("");
        for(int i=0;i<=lst_aux.length-1;i++){
            if(lst_aux[i].equals(" ")){
                lst_aux[i]="_";
            }

            aux_respuesta2=aux_respuesta2+lst_aux[i];
        }
        System.out.println("aux_respuesta2="+respuestas[0]);
        System.out.println("aux_respuesta2="+aux_respuesta2);
        // Resolves a drawable named after the answer; getIdentifier returns 0 when no drawable has
        // that name.
        int id_imagen=getResources().getIdentifier("com.daldezo:drawable/"+aux_respuesta2,null,null);
        imageview.setImageResource(id_imagen);
        txt_pregunta.setText((n_pregunta+1)+". "+preguntas[n_pregunta]);

        rdb_opciones[0].setText(opciones[n_pregunta][0]);
        rdb_opciones[1].setText(opciones[n_pregunta][1]);
        rdb_opciones[2].setText(opciones[n_pregunta][2]);
        rgrup_opciones=findViewById(R.id.rgrup_opciones);


        // Copies the checked button's text into aux_respuesta; a checkedId of -1, as sent by
        // clearCheck, matches no branch and leaves the previous text in place.
        rgrup_opciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rdb_opcion1){
                    aux_respuesta=rdb_opciones[0].getText().toString();
                }else if(checkedId==R.id.rdb_opcion2){
                    aux_respuesta=rdb_opciones[1].getText().toString();
                }else if(checkedId==R.id.rdb_opcion3){
                    aux_respuesta=rdb_opciones[2].getText().toString();
                }
            }
        });

        btn_aplicar=findViewById(R.id.btn_aplicar);
        btn_aplicar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test length is fixed at 20 whatever the resource holds; once all are
                // answered, further presses do nothing.
                if(n_pregunta<20){
                    // Grading compares option text, so the rotation done in CargaDatos does not
                    // affect it.
                    if(aux_respuesta.equals(respuestas[n_pregunta])){
                        System.out.println("correcto");
                        puntaje_razonamiento=puntaje_razonamiento+1;
                        txt_puntaje.setText("Puntaje="+puntaje_razonamiento);
                    }else{
                        System.out.println("incorrecto");
                    }
                    rgrup_opciones.clearCheck();

                    // Advance first, then branch: after the 20th answer n_pregunta becomes 20 and
                    // the else path ends the test.
                    n_pregunta=n_pregunta+1;
                    if(n_pregunta<20) {
                        //Agregar nueva pregunta
                        txt_pregunta.setText((n_pregunta + 1) + ". " + preguntas[n_pregunta]);

                        rdb_opciones[0].setText(opciones[n_pregunta][0]);
                        rdb_opciones[1].setText(opciones[n_pregunta][1]);
                        rdb_opciones[2].setText(opciones[n_pregunta][2]);

                        //Cambiar la imagen
                        aux_respuesta2="";
                        // aux_respuesta2 was cleared just above; otherwise the new name would be
                        // appended to the previous one.
                        String [] lst_aux=respuestas[n_pregunta].split("");
                        for(int i=0;i<=lst_aux.length-1;i++){
                            if(lst_aux[i].equals(" ")){
                                lst_aux[i]="_";
                            }
                            aux_respuesta2=aux_respuesta2+lst_aux[i];
                        }
                        System.out.println("aux_respuesta2="+respuestas[0]);
                        System.out.println("aux_respuesta2="+aux_respuesta2);
                        int id_imagen=getResources().getIdentifier("com.daldezo:drawable/"+aux_respuesta2,null,null);
                        imageview.setImageResource(id_imagen);
                    }//if->n_pregunta<20
                    else{
                        MainActivity.bol_razonamiento=false;//cambiar el estado de la prueba
                        // Starts PuntajeActivity without finishing this one.
                        startActivity(new Intent(RazonamientoActivity.this, PuntajeActivity.class));
                    }//-->else if n_pregunta<20
                }//->if n<20
            }//onclick
        });//btn aplicar---

    }//-oncreate
    public void CargaDatos() {
        // The file is read twice: the first pass only counts lines to size the arrays, and because
        // a BufferedReader cannot rewind, the stream is closed and reopened for the second pass.
        InputStream is = getResources().openRawResource(R.raw.razonamiento);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            int n_aux=0;
            while(reader.readLine() != null) {
                n_aux=n_aux+1;
            }//--while
            //definir un array con ese mismo tamaño
            preguntas= new String[n_aux];
            respuestas=new String[n_aux];
            opciones=new String[n_aux][3];
            linea_aux1=new String[n_aux];
            // Fills only the first 20 slots, so the resource needs at least 20 lines or this
            // throws ArrayIndexOutOfBoundsException.
            for(int i=0;i<20;i++){
                preguntas[i]="";
                respuestas[i]="";
                linea_aux1[i]="";
            }//for
            is.close();
            is = getResources().openRawResource(R.raw.razonamiento);
            reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

            for(int i=0;i<n_aux;i=i+1){
                linea_aux1[i]=reader.readLine();
                System.out.println(""+linea_aux1[i]);
            }
            // mezclar las lineas: cada pasada mueve una linea al final
            for(int k=0;k<50;k++) {
                int aux_rand=(int)((Math.random() * 90) % n_aux - 1);
                for (int i = aux_rand; i < n_aux-1; i++) {
                    String aux_linea = linea_aux1[i];
                    linea_aux1[i] = linea_aux1[i + 1];
                    linea_aux1[i + 1] = aux_linea;
                }
            }
            for(int i=0;i<n_aux;i=i+1){
                // Text before the first '=' is the question and the second '=' field holds the
                // options; a line without '=' or with fewer than three ';' parts throws
                // ArrayIndexOutOfBoundsException.
                preguntas[i]=linea_aux1[i].split("=")[0];
                String aux_opciones=linea_aux1[i].split("=")[1];
                System.out.println(linea_aux1[i]);
                opciones[i][0]=aux_opciones.split(";")[0];
                opciones[i][1]=aux_opciones.split(";")[1];
                opciones[i][2]=aux_opciones.split(";")[2];

                // The first option is stored as the answer before the options are moved.
                respuestas[i]=opciones[i][0];
                //cambiar de posicion las opciones
                int num_intercambio=(int)((Math.random() * 90) % 10);
                for(int j=0;j<num_intercambio;j++){
                    String aux=opciones[i][0];
                    opciones[i][0]=opciones[i][1];
                    opciones[i][1]=opciones[i][2];
                    opciones[i][2]=aux;
                }//for
                System.out.println(preguntas[i]+" 1."+opciones[i][0]
                        +" 2."+opciones[i][1]+" 3."+opciones[i][2]);
            }
        }//try
        catch(IOException e) {
            e.printStackTrace();
        }//catch
    }//cargadatos

    //--Anuncio
    private void loadBanner() {
        // A new AdView is built on every call and the container is emptied first, so the container
        // holds one banner at a time.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);

        // The size is set after the view is added to the container but before loadAd is called.
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /** Determine the screen width (less decorations) to use for the ad width. */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Container width in pixels; it is 0 before layout, hence the post in onCreate and the
        // fallback below.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        // Converts pixels to dp: a 1080-pixel width at density 2.75 gives (int)392.7 = 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the rest still runs on the finishing
        // instance.
        super.onBackPressed();
        if(!(bol_salir)){
            // Zeroing the static score on leaving means an abandoned test adds nothing to
            // PuntajeActivity's total; MainActivity.bol_razonamiento is left unchanged.
            puntaje_razonamiento=0;
            bol_salir=true;

            //--※ANUNCIOO INTERSTICIALESSSS※--
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }else{
                Log.d("TAG","The interstitial wasn't loaded yet.");
            }
        }else{
            startActivity(new Intent(this,MenuActivity.class));
        }

    }
}
