package hb.aop.sp;

import android.content.Context;
import android.content.SharedPreferences;

/** Hands out the SharedPreferences of the app context, so every screen shares one store per name. */
public class ShadowSharedPreferences {
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(name, mode);
    }
}
