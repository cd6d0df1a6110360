/*
 * Shows one button per test and enables each one from its static flag in MainActivity, so a
 * finished test cannot be reopened from here. Every click goes through one shared listener, which
 * picks the activity class by the view id and starts it. The flags are read only in onCreate, so a
 * changed flag shows the next time this menu is created.
 */
package com.daldezo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MenuActivity extends AppCompatActivity {
    /**
     * Static fields, so these view references outlive the activity instance that set them; this
     * class uses them only inside onCreate.
     */
    static Button btn_musica,btn_conocimientos1,btn_conocimientos2,btn_lenguaje,btn_lectura,btn_razonamiento,btn_aptitud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        btn_musica=findViewById(R.id.btn_musica);
        btn_conocimientos1=findViewById(R.id.btn_conocimientos1);
        btn_conocimientos2=findViewById(R.id.btn_conocimientos2);
        btn_lenguaje=findViewById(R.id.btn_lenguaje);
        btn_lectura=findViewById(R.id.btn_lectura);
        btn_razonamiento=findViewById(R.id.btn_razonamiento);
        btn_aptitud=findViewById(R.id.btn_aptitud);

        //una prueba terminada queda deshabilitada hasta "Reiniciar"
        btn_musica.setEnabled(MainActivity.bol_musica);
        btn_conocimientos1.setEnabled(MainActivity.bol_conocimientos1);
        btn_conocimientos2.setEnabled(MainActivity.bol_conocimientos2);
        btn_lenguaje.setEnabled(MainActivity.bol_lenguaje);
        btn_lectura.setEnabled(MainActivity.bol_lectura);
        btn_razonamiento.setEnabled(MainActivity.bol_razonamiento);
        btn_aptitud.setEnabled(MainActivity.bol_aptitud);

        View.OnClickListener abrir_prueba=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MusicaActivity is the default, so btn_musica, and any id not listed below, opens
                // the music test.
                Class prueba=MusicaActivity.class;
                if(v.getId()==R.id.btn_conocimientos1){
                    prueba=Conocimientos1Activity.class;
                }else if(v.getId()==R.id.btn_conocimientos2){
                    prueba=Conocimientos2Activity.class;
                }else if(v.getId()==R.id.btn_lenguaje){
                    prueba=LenguajeActivity.class;
                }else if(v.getId()==R.id.btn_lectura){
                    prueba=LecturaActivity.class;
                }else if(v.getId()==R.id.btn_razonamiento){
                    prueba=RazonamientoActivity.class;
                }else if(v.getId()==R.id.btn_aptitud){
                    prueba=AptitudActivity.class;
                }
                // The menu is not finished, so it stays on the back stack beneath the test that
                // opens.
                startActivity(new Intent(MenuActivity.this,prueba));
            }
        };
        // All seven buttons share the listener; adding a test needs both a new id branch above and
        // its own registration here.
        btn_musica.setOnClickListener(abrir_prueba);
        btn_conocimientos1.setOnClickListener(abrir_prueba);
        btn_conocimientos2.setOnClickListener(abrir_prueba);
        btn_lenguaje.setOnClickListener(abrir_prueba);
        btn_lectura.setOnClickListener(abrir_prueba);
        btn_razonamiento.setOnClickListener(abrir_prueba);
        btn_aptitud.setOnClickListener(abrir_prueba);
    }
}
