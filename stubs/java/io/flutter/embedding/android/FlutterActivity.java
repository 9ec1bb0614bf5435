package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for Flutter's host activity, written for this program. It makes an engine, lets the
 * subclass configure it (its method channels), and starts the Dart side at the initial route when
 * the screen starts. No Flutter renderer runs in this build: the screen shows the route the Dart
 * page would draw.
 */
public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;
    private TextView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        pageView = new TextView(this);
        pageView.setGravity(Gravity.CENTER);
        setContentView(pageView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            flutterEngine.setInitialRoute(getInitialRoute());
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            pageView.setText("Flutter " + flutterEngine.getInitialRoute());
        }
    }

    /**
     * Lets the subclass set up the engine (register its method channels) before Dart starts; the
     * base has nothing to add.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /**
     * The route the Dart side opens: the intent's "route" extra, else "/".
     */
    public String getInitialRoute() {
        String route = getIntent().getStringExtra("route");
        return route != null ? route : "/";
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
