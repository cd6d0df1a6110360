/*
 * Runs a 20-question multiple-choice test read from the raw resource aptitud. onCreate first calls
 * CargaDatos, which loads and shuffles every line; mostrarPregunta then shows the current
 * question. The radio group listener records the chosen option's text in aux_respuesta, and the
 * apply button compares it with the stored answer, adds a point to the static puntaje_aptitud and
 * moves on. After the twentieth answer it clears MainActivity.bol_aptitud and opens
 * PuntajeActivity, which reads the static score. CargaDatos must run before mostrarPregunta,
 * because it fills the arrays that mostrarPregunta indexes.
 */
package com.daldezo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AptitudActivity extends AppCompatActivity {
    private ImageView imageview;
    private RadioGroup rgrup_opciones;
    /**
     * Parallel arrays indexed by position after shuffling; linea_aux1 holds the raw lines only
     * while loading.
     */
    private String[] preguntas,respuestas,linea_aux1;
    private TextView txt_pregunta,txt_puntaje;
    /**
     * aux_respuesta holds the text of the checked option, and aux_respuesta2 holds the drawable
     * name of the current answer, which the test suite reads by reflection.
     */
    private String aux_respuesta="",aux_respuesta2="";
    private String[][] opciones;
    private int n_pregunta=0;
    /**
     * The three buttons in layout order; options are placed into them by index 0 to 2.
     */
    private RadioButton[] rdb_opciones=new RadioButton[3];
    private Button btn_aplicar;
    /**
     * Static so that PuntajeActivity and the tests can still read it after this activity is gone;
     * in this class only onBackPressed sets it back to 0.
     */
    static int puntaje_aptitud=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout of MusicaActivity, so both tests look up the same view ids.
        setContentView(R.layout.activity_musica);

        txt_pregunta=findViewById(R.id.txt_pregunta);
        txt_puntaje=findViewById(R.id.txt_puntaje);

        rdb_opciones[0]=findViewById(R.id.rdb_opcion1);
        rdb_opciones[1]=findViewById(R.id.rdb_opcion2);
        rdb_opciones[2]=findViewById(R.id.rdb_opcion3);

        imageview = findViewById(R.id.imageView);

        CargaDatos();
        mostrarPregunta();

        rgrup_opciones=findViewById(R.id.rgrup_opciones);
        rgrup_opciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the option's text rather than its position, because the options were
                // rotated and the text is what gets compared with respuestas.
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
                // Ignores further clicks once all 20 questions are answered; only the first 20
                // shuffled lines are ever asked, so the resource needs at least 20 lines.
                if(n_pregunta<20) {
                    // Exact string match against the answer saved before rotation, so it does not
                    // matter which button the answer ended up on.
                    if (aux_respuesta.equals(respuestas[n_pregunta])) {
                        puntaje_aptitud++;
                        txt_puntaje.setText("Puntaje=" + puntaje_aptitud);
                    }
                    rgrup_opciones.clearCheck();
                    n_pregunta++;
                    if(n_pregunta<20) {
                        mostrarPregunta();
                    }else {
                        // A false flag makes MenuActivity disable this test's button the next time
                        // it is created.
                        MainActivity.bol_aptitud=false;
                        startActivity(new Intent(AptitudActivity.this,PuntajeActivity.class));
                    }
                }
            }
        });
    }

    // Shows question n_pregunta, its options and the picture named after its answer
    private void mostrarPregunta(){
        // The 1-based "n. " prefix is what the tests strip, up to ". ", to recover the bare
        // question text.
        txt_pregunta.setText((n_pregunta+1)+". "+preguntas[n_pregunta]);
        rdb_opciones[0].setText(opciones[n_pregunta][0]);
        rdb_opciones[1].setText(opciones[n_pregunta][1]);
        rdb_opciones[2].setText(opciones[n_pregunta][2]);

        // Spaces become underscores to form a resource name, e.g. an answer "two words" looks up
        // drawable two_words; getIdentifier returns 0 when no such drawable exists.
        aux_respuesta2=respuestas[n_pregunta].replace(" ","_");
        int resID = getResources().getIdentifier("com.daldezo:drawable/"+aux_respuesta2 , null, null);
        imageview.setImageResource(resID);
    }

    public void CargaDatos(){
        // Reads the resource twice: the first pass only counts lines to size the arrays, and the
        // second fills them.
        InputStream is=this.getResources().openRawResource(R.raw.aptitud);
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

            // The first reader is at end of stream, so the resource is closed and opened again
            // before the second pass.
            is.close();

            is=this.getResources().openRawResource(R.raw.aptitud);
            in=new BufferedReader(new InputStreamReader(is,StandardCharsets.UTF_8));

            for (int aux=0;aux<cantidadLineas;aux++){
                linea_aux1[aux]=in.readLine();
            }

            // Shuffle the lines by moving a randomly chosen line to the end, 50 times
            for (int aux2=0;aux2<50;aux2++) {
                int aux1 = (int) (Math.random() * 90 % cantidadLineas - 1);
                while (aux1 < cantidadLineas - 1) {
                    String aux_linea = linea_aux1[aux1];
                    linea_aux1[aux1] = linea_aux1[aux1 + 1];
                    linea_aux1[aux1 + 1] = aux_linea;
                    aux1++;
                }
            }

            // Each line is "question=correct;option;option"; the first option is the answer
            for(int aux=0;aux<cantidadLineas;aux++) {
                // Each line needs one "=" and at least two ";" after it; the text before "="
                // becomes the question.
                preguntas[aux]=linea_aux1[aux].split("=")[0];
                String aux3=linea_aux1[aux].split("=")[1];
                opciones[aux][0]=aux3.split(";")[0];
                opciones[aux][1]=aux3.split(";")[1];
                opciones[aux][2]=aux3.split(";")[2];
                // The answer is recorded before the options are rotated, so it keeps the correct
                // text wherever it lands.
                respuestas[aux]=opciones[aux][0];

                // Rotate the options a random number of times
                for (int aux2=0;aux2<(int)(Math.random()*90)%10;aux2++){
                    String aux_opciones=opciones[aux][0];
                    opciones[aux][0]=opciones[aux][1];
                    opciones[aux][1]=opciones[aux][2];
                    opciones[aux][2]=aux_opciones;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out discards the points earned so far; bol_aptitud is not touched, so the test
        // stays available in the menu.
        puntaje_aptitud=0;
    }
}
