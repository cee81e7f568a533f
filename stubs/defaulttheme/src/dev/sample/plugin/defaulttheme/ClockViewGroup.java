/*
 * The clock view of the default theme plugin, an outside program: its resources are the plugin file
 * src/main/assets/dev.sample.plugin.defaulttheme.apk (built from stubs/defaulttheme), and its class
 * is here, compiled with the launcher's tests onto the class path, where the launcher's
 * parent-first PluginClassLoader finds it (on a device it would come from the plugin file's dex).
 * It shows the time, the date and the weather that the host gives it ("updateWeather"), in words from the
 * plugin's own strings; a tap on the time asks the host to open the clock app ("openClock"), a tap
 * on the weather line to choose the city ("openWeather").
 */
package dev.sample.plugin.defaulttheme;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.launcher.iwidget.IHost;
import com.free.launcher.iwidget.IPlugin;

import java.util.Locale;

public class ClockViewGroup extends LinearLayout implements IPlugin {

    private final LinearLayout clockView;
    private final TextView timeView;
    private final TextView dateView;
    private final TextView weatherView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IHost host;
    private int textHeight;

    /** Shows the time, then runs again at the start of the next minute. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            handler.postDelayed(this, 60000 - System.currentTimeMillis() % 60000);
        }
    };

    public ClockViewGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        clockView = new LinearLayout(context);
        clockView.setOrientation(VERTICAL);
        clockView.setGravity(Gravity.CENTER);
        timeView = newText(clockView);
        dateView = newText(clockView);
        addView(clockView);
        weatherView = newText(this);
        weatherView.setText(string("weather_none"));
        clockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send("openClock");
            }
        });
        weatherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send("openWeather");
            }
        });
        showTime();
    }

    private TextView newText(LinearLayout parent) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setShadowLayer(2, 0, 1, 0x80000000);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        parent.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    /** "bindHost" (the IHost), "clear", "updateWeather" (city, temperature, icon name). */
    @Override
    public void event(Object... args) {
        String name = (String) args[0];
        if ("bindHost".equals(name)) {
            host = (IHost) args[1];
        } else if ("clear".equals(name)) {
            host = null;
            handler.removeCallbacks(tick);
        } else if ("updateWeather".equals(name)) {
            showWeather((String) args[1], (String) args[2], (String) args[3]);
        }
    }

    private void send(String name) {
        if (host != null) {
            host.event(name);
        }
    }

    /** "北京  22°  晴"; without a city it asks for one. */
    private void showWeather(String city, String temperature, String icon) {
        if (TextUtils.isEmpty(city)) {
            weatherView.setText(string("weather_none"));
            return;
        }
        String word = string(icon);
        if (word == null) {
            word = string("weather_unknown");
        }
        StringBuilder line = new StringBuilder(city);
        if (!TextUtils.isEmpty(temperature)) {
            line.append("  ").append(temperature).append('°');
        }
        weatherView.setText(line.append("  ").append(word).toString());
    }

    private void showTime() {
        long now = System.currentTimeMillis();
        timeView.setText(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm", now));
        dateView.setText(DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMdEEEE"), now));
    }

    /** A string of the plugin's own resources, or null when it has none of that name. */
    private String string(String name) {
        int id = name == null ? 0 : getResources().getIdentifier(name, "string", getContext().getPackageName());
        return id == 0 ? null : getResources().getString(id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The host measures this view at the widget's size: the text grows with it.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height != textHeight) {
            textHeight = height;
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.36f);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.1f);
            weatherView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.1f);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
