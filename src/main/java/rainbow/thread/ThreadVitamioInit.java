/*
 * Initializes the Vitamio player library in the background and records the outcome in
 * AppData.isInitVitamioPlayer, which is set to true when the library was already initialized.
 */
package rainbow.thread;

import android.content.Context;

import com.thread.BaseThread;

import io.vov.vitamio.Vitamio;

import rainbow.core.AppData;

public class ThreadVitamioInit extends BaseThread {
    Context context;

    public ThreadVitamioInit(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        super.run();

        if (!Vitamio.isInitialized(context)) {

            // The raw resource is found by name, and getIdentifier returns 0 if no such resource
            // exists.
            AppData.isInitVitamioPlayer = Vitamio
                    .initialize(
                            context,
                            context.getResources().getIdentifier(
                                    "libarm_rainbow", "raw",
                                    context.getPackageName()));
        } else {
            AppData.isInitVitamioPlayer = true;
        }
    }
}
