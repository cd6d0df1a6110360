/*
 * Gathers the scores that the quiz activities leave in their static fields, combines them and
 * shows them on the results screen. onCreate does all the work: it optionally starts loading an
 * interstitial ad, reads the section scores, derives the weighted values and fills the score
 * TextViews. The reset button sets the MainActivity test flags back to true and zeroes every score
 * it reads before opening MenuActivity, so a new round starts from zero. The menu button and the
 * back key only open MenuActivity.
 */
package com.daldezo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class PuntajeActivity extends AppCompatActivity {
    //Variables
    private TextView txt_puntaje_musica,txt_puntaje_conocimiento,txt_puntaje_lenguaje,txt_puntaje_razonamiento,txt_puntaje_lectura,txt_puntaje_total,txt_puntaje_ponderado,
                    txt_ponderado_aptitud,txt_puntaje_final;
    /**
     * One value per row of the results screen; onCreate overwrites each of them before anything is
     * shown.
     */
    private int puntaje_musica=0,puntaje_conocimientos=0,puntaje_lenguaje=0,puntaje_lectura=0,puntaje_razonamiento=0,puntaje_total=0,puntaje_ponderado=0,
                    puntaje_aptitud=0,puntaje_final=0;
    private Button btn_reiniciar,btn_menu;
    /**
     * bol_anuncios is only assigned here, so the ad block in onCreate always runs.
     */
    private boolean bol_anuncios=true,bol_salir=false;
    //--※BANNER※--
    /** The view to show the ad. */
    private AdView mAdView;
    /** Your ad unit id. Replace with your actual ad unit id. */
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private LinearLayout adContainerView;
    //interstitial
    static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puntaje);
        //Anuncios
        if (bol_anuncios) {
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            //interstitial
            mInterstitialAd = new InterstitialAd(this);
            // The ad is held in a static field, so it belongs to the class and a later
            // PuntajeActivity replaces it.
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }//anuncios
        //puntajes
        puntaje_musica=MusicaActivity.puntaje_musica;
        // Knowledge is reported as one figure, the sum of both knowledge parts.
        puntaje_conocimientos=Conocimientos1Activity.puntaje_conocimientos+Conocimientos2Activity.puntaje_conocimientos2;
        puntaje_lenguaje=LenguajeActivity.puntaje_lenguaje;
        puntaje_lectura=LecturaActivity.puntaje_lectura;
        puntaje_razonamiento=RazonamientoActivity.puntaje_razonamiento;
        // The raw total adds the five section figures but not aptitude, which is weighted
        // separately below.
        puntaje_total=puntaje_musica+puntaje_conocimientos+puntaje_lectura+puntaje_lenguaje+puntaje_razonamiento;
        // Both weightings truncate toward zero: a total of 51 gives (int)35.7 = 35, and an
        // aptitude of 17 gives (int)5.1 = 5.
        puntaje_ponderado=(int)(puntaje_total*0.7);
        puntaje_aptitud=(int)(AptitudActivity.puntaje_aptitud*0.3);
        txt_puntaje_musica=findViewById(R.id.txt_puntaje_musica1);
        txt_puntaje_conocimiento=findViewById(R.id.txt_puntaje_conocimientos1);
        txt_puntaje_lenguaje=findViewById(R.id.txt_puntaje_lenguaje1);
        txt_puntaje_lectura=findViewById(R.id.txt_puntaje_lectura1);
        txt_puntaje_razonamiento=findViewById(R.id.txt_puntaje_razonamiento1);
        txt_puntaje_total=findViewById(R.id.txt_puntaje_total);
        txt_puntaje_ponderado=findViewById(R.id.txt_ponderado);
        txt_ponderado_aptitud=findViewById(R.id.txt_ponderado_aptitud);
        txt_puntaje_final=findViewById(R.id.txt_puntaje_final);
        // The empty-string prefix turns the int into text; passing the bare int to setText would
        // be read as a string resource id.
        txt_puntaje_musica.setText(""+puntaje_musica);
        txt_puntaje_conocimiento.setText(""+puntaje_conocimientos);
        txt_puntaje_lenguaje.setText(""+puntaje_lenguaje);
        txt_puntaje_lectura.setText(""+puntaje_lectura);
        txt_puntaje_razonamiento.setText(""+puntaje_razonamiento);
        txt_puntaje_total.setText(""+puntaje_total);
        txt_puntaje_ponderado.setText(""+puntaje_ponderado);
        txt_ponderado_aptitud.setText(""+puntaje_aptitud);
        // puntaje_aptitud is already an int, so for non-negative totals this equals
        // puntaje_ponderado + puntaje_aptitud: with total 51 and aptitude 17 it is (int)(5 + 35.7)
        // = 40 = 35 + 5.
        puntaje_final=(int)((puntaje_aptitud)+(puntaje_total*0.7));
        txt_puntaje_final.setText(""+puntaje_final);

        //btns
        btn_reiniciar=findViewById(R.id.btn_reiniciar);
        btn_menu=findViewById(R.id.btn_menu);

        //ACCIONES
        btn_reiniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.btn_musica.setEnabled(true);
                MenuActivity.btn_conocimientos1.setEnabled(true);
                MenuActivity.btn_conocimientos2.setEnabled(true);
                MenuActivity.btn_lenguaje.setEnabled(true);
                MenuActivity.btn_lectura.setEnabled(true);
                MenuActivity.btn_razonamiento.setEnabled(true);
                MenuActivity.btn_aptitud.setEnabled(true);


                MusicaActivity.puntaje_musica=0;
                Conocimientos1Activity.puntaje_conocimientos=0;
                Conocimientos2Activity.puntaje_conocimientos2=0;
                LecturaActivity.puntaje_lectura=0;
                LenguajeActivity.puntaje_lenguaje=0;
                RazonamientoActivity.puntaje_razonamiento=0;
                AptitudActivity.puntaje_aptitud=0;
                //--※ANUNCIOO INTERSTICIALESSSS※--
                if(!(bol_salir)){
                    bol_salir=true;
                    if(mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                    }else{
                        Log.d("TAG","The interstitial wasn't loaded yet.");
                    }
                }else{
                    startActivity(new Intent(PuntajeActivity.this, MenuActivity.class));
                }
            }
        });//--btn reiniciar
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only navigates; scores and flags are left as they are, so the same results show
                // until a reset.
                startActivity(new Intent(PuntajeActivity.this, MenuActivity.class));
            }
        });
        // replaces the listener set above on btn_reiniciar
        btn_reiniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every test flag goes back to true and every static score to zero so the next
                // round starts fresh; the zeroing matters because RazonamientoActivity adds to its
                // static score without resetting it on start.
                MainActivity.bol_musica=true;
                MainActivity.bol_conocimientos1=true;
                MainActivity.bol_conocimientos2=true;
                MainActivity.bol_lenguaje=true;
                MainActivity.bol_lectura=true;
                MainActivity.bol_razonamiento=true;
                MainActivity.bol_aptitud=true;

                MusicaActivity.puntaje_musica=0;
                Conocimientos1Activity.puntaje_conocimientos=0;
                Conocimientos2Activity.puntaje_conocimientos2=0;
                LenguajeActivity.puntaje_lenguaje=0;
                LecturaActivity.puntaje_lectura=0;
                RazonamientoActivity.puntaje_razonamiento=0;
                AptitudActivity.puntaje_aptitud=0;

                // Starts a new MenuActivity without finishing this one, so this screen stays below
                // it on the back stack.
                startActivity(new Intent(PuntajeActivity.this,MenuActivity.class));
            }
        });

    }//oncreate
    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so the back key does not close this screen; it opens
        // MenuActivity on top instead.
        startActivity(new Intent(this,MenuActivity.class));
    }
}
