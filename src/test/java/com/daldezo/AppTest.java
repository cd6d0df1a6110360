/*
 * Robolectric tests that drive the app screen by screen: the menu's enabled buttons and their
 * targets, the score screen's figures and reset, and every test answered in full from the raw
 * files. Flags and scores are statics in MainActivity and the test activities, so reiniciar runs
 * before each test, and again inside prueba, to clear what earlier runs left. Screens are chained
 * through siguiente, which builds whatever activity the previous one asked to start. Answers are
 * looked up by question text, because the activities shuffle both questions and options.
 */
package com.daldezo;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The button order matches the activity list in the first test and the score field names in
     * the back-button test, which pair them by index.
     */
    private static final int[] botones = {R.id.btn_musica, R.id.btn_conocimientos1, R.id.btn_conocimientos2,
            R.id.btn_lenguaje, R.id.btn_lectura, R.id.btn_razonamiento, R.id.btn_aptitud};

    @Before
    public void reiniciar() {
        MainActivity.bol_musica = MainActivity.bol_conocimientos1 = MainActivity.bol_conocimientos2 = MainActivity.bol_lenguaje
                = MainActivity.bol_lectura = MainActivity.bol_razonamiento = MainActivity.bol_aptitud = true;
        MusicaActivity.puntaje_musica = Conocimientos1Activity.puntaje_conocimientos = Conocimientos2Activity.puntaje_conocimientos2
                = LenguajeActivity.puntaje_lenguaje = LecturaActivity.puntaje_lectura = RazonamientoActivity.puntaje_razonamiento
                = AptitudActivity.puntaje_aptitud = 0;
    }

    @Test
    public void inicio_abre_el_menu_y_cada_boton_su_prueba() {
        // Turning off one flag checks that exactly that button, and no other, comes up disabled.
        MainActivity.bol_lectura = false;
        // MainActivity starts the menu once it is set up, and siguiente follows that intent.
        Activity menu = siguiente(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(menu instanceof MenuActivity);
        Class<?>[] pruebas = {MusicaActivity.class, Conocimientos1Activity.class, Conocimientos2Activity.class,
                LenguajeActivity.class, LecturaActivity.class, RazonamientoActivity.class, AptitudActivity.class};
        for (int i = 0; i < botones.length; i++) {
            assertEquals(botones[i] != R.id.btn_lectura, menu.findViewById(botones[i]).isEnabled());
            // The loop expects a started activity for every button, including the disabled lectura
            // one.
            menu.findViewById(botones[i]).performClick();
            assertEquals(pruebas[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void puntajes_reiniciar_y_menu() {
        MusicaActivity.puntaje_musica = 10;
        Conocimientos1Activity.puntaje_conocimientos = 4;
        Conocimientos2Activity.puntaje_conocimientos2 = 5;
        LenguajeActivity.puntaje_lenguaje = 12;
        LecturaActivity.puntaje_lectura = 15;
        RazonamientoActivity.puntaje_razonamiento = 11;
        AptitudActivity.puntaje_aptitud = 17;
        MainActivity.bol_musica = MainActivity.bol_aptitud = false;
        Activity puntaje = Robolectric.buildActivity(PuntajeActivity.class).setup().get();
        int[] textos = {R.id.txt_puntaje_musica1, R.id.txt_puntaje_conocimientos1, R.id.txt_puntaje_lenguaje1, R.id.txt_puntaje_lectura1,
                R.id.txt_puntaje_razonamiento1, R.id.txt_puntaje_total, R.id.txt_ponderado, R.id.txt_ponderado_aptitud, R.id.txt_puntaje_final};
        // The two knowledge scores show as one value, 4 + 5 = 9; the total is 10 + 9 + 12 + 15 +
        // 11 = 57; and the final 44 is the weighted 39 plus the aptitude figure 5.
        String[] esperados = {"10", "9", "12", "15", "11", "57", "39", "5", "44"};
        for (int i = 0; i < textos.length; i++) {
            assertEquals(esperados[i], texto(puntaje, textos[i]));
        }

        // Reset must restore every flag, zero every score and open the menu.
        puntaje.findViewById(R.id.btn_reiniciar).performClick();
        assertTrue(MainActivity.bol_musica && MainActivity.bol_conocimientos1 && MainActivity.bol_conocimientos2 && MainActivity.bol_lenguaje
                && MainActivity.bol_lectura && MainActivity.bol_razonamiento && MainActivity.bol_aptitud);
        assertEquals(0, MusicaActivity.puntaje_musica + Conocimientos1Activity.puntaje_conocimientos + Conocimientos2Activity.puntaje_conocimientos2
                + LenguajeActivity.puntaje_lenguaje + LecturaActivity.puntaje_lectura + RazonamientoActivity.puntaje_razonamiento
                + AptitudActivity.puntaje_aptitud);
        assertTrue(siguiente(puntaje) instanceof MenuActivity);

        // The menu button and back also both lead to MenuActivity.
        puntaje.findViewById(R.id.btn_menu).performClick();
        assertTrue(siguiente(puntaje) instanceof MenuActivity);
        puntaje.onBackPressed();
        assertTrue(siguiente(puntaje) instanceof MenuActivity);
    }

    @Test
    public void musica() throws Exception {
        prueba(R.id.btn_musica, 20, "bol_musica", "musica");
    }

    @Test
    public void conocimientos_generales() throws Exception {
        // The two knowledge tests have 10 questions each; the others have 20.
        prueba(R.id.btn_conocimientos1, 10, "bol_conocimientos1", "conocimientos_generales");
    }

    @Test
    public void conocimientos_generales_de_bolivia() throws Exception {
        prueba(R.id.btn_conocimientos2, 10, "bol_conocimientos2", "conocimientos_generales_de_bolivia");
    }

    @Test
    public void lenguaje() throws Exception {
        prueba(R.id.btn_lenguaje, 20, "bol_lenguaje", "lenguaje");
    }

    @Test
    public void lectura_pasa_por_las_cinco_lecturas() throws Exception {
        // Lectura draws from five files, and the reading texts it shows must cover all five.
        Set<String> lecturas = prueba(R.id.btn_lectura, 20, "bol_lectura", "lectura1", "lectura2", "lectura3", "lectura4", "lectura5");
        assertEquals(5, lecturas.size());
    }

    @Test
    public void razonamiento() throws Exception {
        prueba(R.id.btn_razonamiento, 20, "bol_razonamiento", "razonamiento");
    }

    @Test
    public void aptitud() throws Exception {
        prueba(R.id.btn_aptitud, 20, "bol_aptitud", "aptitud");
    }

    @Test
    public void atras_cierra_la_prueba_y_borra_su_puntaje() throws Exception {
        String[] puntajes = {"puntaje_musica", "puntaje_conocimientos", "puntaje_conocimientos2", "puntaje_lenguaje",
                "puntaje_lectura", "puntaje_razonamiento", "puntaje_aptitud"};
        for (int i = 0; i < botones.length; i++) {
            Activity prueba = abrir(botones[i]);
            Field puntaje = prueba.getClass().getDeclaredField(puntajes[i]);
            // The score fields are static, so reflection uses a null target.
            puntaje.setInt(null, 3);
            prueba.onBackPressed();
            // Back must finish the test and reset only that test's score to 0.
            assertTrue(prueba.isFinishing());
            assertEquals(puntajes[i], 0, puntaje.getInt(null));
        }
    }

    // All right gives the full score, sets the flag false and opens the score screen; one wrong gives one point less
    private Set<String> prueba(int boton, int n, String bandera, String... archivos) throws Exception {
        // Maps each question text to its correct answer, the first option after "=", read from the
        // source files; lines without "=" are skipped.
        Map<String, String> datos = new HashMap<>();
        for (String archivo : archivos) {
            for (String linea : Files.readAllLines(Paths.get("src/main/res/raw", archivo), StandardCharsets.UTF_8)) {
                if (linea.contains("=")) {
                    datos.put(linea.split("=")[0], linea.split("=")[1].split(";")[0]);
                }
            }
        }
        Activity prueba = abrir(boton);
        // First pass: every answer right, so the expected score is exactly n.
        Set<String> lecturas = responder(prueba, datos, n, 0);
        assertEquals("Puntaje=" + n, texto(prueba, R.id.txt_puntaje));
        assertFalse(MainActivity.class.getDeclaredField(bandera).getBoolean(null));
        assertTrue(siguiente(prueba) instanceof PuntajeActivity);

        // The first pass left the flag false and the score at n, so the statics are reset before
        // the one-mistake run.
        reiniciar();
        prueba = abrir(boton);
        responder(prueba, datos, n, 1);
        assertEquals("Puntaje=" + (n - 1), texto(prueba, R.id.txt_puntaje));
        return lecturas;
    }

    // Answers n questions, the first `errores` of them wrong; returns the readings shown
    private Set<String> responder(Activity prueba, Map<String, String> datos, int n, int errores) throws Exception {
        Set<String> lecturas = new HashSet<>();
        Field imagen = prueba.getClass().getDeclaredField("aux_respuesta2");
        imagen.setAccessible(true);
        int[] opciones = {R.id.rdb_opcion1, R.id.rdb_opcion2, R.id.rdb_opcion3};
        for (int i = 0; i < n; i++) {
            if (prueba.findViewById(R.id.txt_lectura) != null) {
                lecturas.add(texto(prueba, R.id.txt_lectura));
            }
            String pregunta = texto(prueba, R.id.txt_pregunta);
            // The question text after the "n. " prefix is the map key; a null means the shown
            // question is not in the files.
            String correcta = datos.get(pregunta.substring(pregunta.indexOf(". ") + 2));
            assertNotNull(pregunta, correcta);
            // The image name is the whole answer with underscores; Lectura builds it only for the first question
            if (i == 0 || !(prueba instanceof LecturaActivity)) {
                assertEquals(correcta.replace(" ", "_"), imagen.get(prueba));
            }
            RadioButton elegida = null;
            for (int opcion : opciones) {
                RadioButton rdb = prueba.findViewById(opcion);
                // For the first `errores` questions this keeps a button whose text is not the
                // answer (the last such one); after that it keeps the button that matches the
                // answer.
                if (rdb.getText().toString().equals(correcta) == (i >= errores)) {
                    elegida = rdb;
                }
            }
            // Clicking checks the radio button, which fires the activity's listener and stores the
            // chosen text before apply is pressed.
            elegida.performClick();
            prueba.findViewById(R.id.btn_aplicar).performClick();
        }
        return lecturas;
    }

    private Activity abrir(int boton) {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(boton).performClick();
        return siguiente(menu);
    }

    private Activity siguiente(Activity actividad) {
        // Robolectric records started intents instead of launching them, so the next activity is
        // built by hand from the same intent; setup runs it through create, start and resume.
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private String texto(Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }
}
