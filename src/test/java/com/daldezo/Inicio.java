/*
 * Runs the app's start screen off-device: main runs the Arranque test through JUnit, prints the
 * trace of each failure, and exits with 0 on success or 1 otherwise. Arranque asks the package
 * manager for the launch intent and builds that activity. It follows at most one further activity
 * that this first one started, then prints the class name and view tree of the screen it reached.
 */
package com.daldezo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

// The start: does the host's part of Android under Robolectric. It starts the launcher
// of the manifest, follows the activity that the launcher opens and prints that screen.
public class Inicio {
    public static void main(String[] args) {
        // Running through JUnitCore gives the Robolectric runner the Android environment it needs
        // before the test body touches any framework class.
        Result resultado = JUnitCore.runClasses(Arranque.class);
        for (Failure falla : resultado.getFailures()) {
            System.out.println(falla.getTrace());
        }
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Arranque {
        @Test
        public void arrancar() throws Exception {
            // The package manager answers from the manifest's launcher entry for the package
            // com.daldezo.
            Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.daldezo");
            Activity actividad = iniciar(lanzador);
            Intent siguiente = shadowOf(actividad).getNextStartedActivity();
            // Only one hop is followed; with no started activity, the launcher itself is printed.
            if (siguiente != null) {
                actividad = iniciar(siguiente);
            }
            System.out.println("Pantalla: " + actividad.getClass().getSimpleName());
            imprimir(actividad.findViewById(android.R.id.content), "");
        }

        private Activity iniciar(Intent intent) throws Exception {
            Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(clase, intent).setup().get();
        }

        private void imprimir(View vista, String sangria) {
            // Ids print by resource entry name, and views without an id print none.
            String id = vista.getId() == View.NO_ID ? "" : " id=" + vista.getResources().getResourceEntryName(vista.getId());
            String texto = vista instanceof TextView ? " texto=\"" + ((TextView) vista).getText() + "\"" : "";
            String activo = vista.isEnabled() ? "" : " (deshabilitado)";
            System.out.println(sangria + vista.getClass().getSimpleName() + id + texto + activo);
            // Depth-first: each child prints on its own line, indented two spaces more than its
            // parent.
            if (vista instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                    imprimir(((ViewGroup) vista).getChildAt(i), sangria + "  ");
                }
            }
        }
    }
}
