/*
 * Opens MenuActivity as soon as the app starts and closes itself, and keeps static flags, shared
 * by the whole app, that track which tests are still pending.
 */
package com.daldezo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    //estado de las pruebas: true mientras la prueba no se termino
    static boolean bol_musica=true,bol_conocimientos1=true,bol_conocimientos2=true,bol_lenguaje=true,
                    bol_lectura=true,bol_razonamiento=true,bol_aptitud=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(MainActivity.this,MenuActivity.class));
        // finish removes this screen from the back stack, so pressing back from the menu does not
        // return here.
        finish();
    }
}
