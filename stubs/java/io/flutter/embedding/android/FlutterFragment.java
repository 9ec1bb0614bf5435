package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for Flutter's host fragment, written for this program. It makes an engine when it is
 * attached, lets the subclass configure it (its method channels), and starts the Dart side at the
 * initial route when it starts. No Flutter renderer runs in this build: its view shows the route
 * the Dart page would draw.
 */
public class FlutterFragment extends Fragment {

    private FlutterEngine flutterEngine;
    private TextView pageView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
            configureFlutterEngine(flutterEngine);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        pageView = new TextView(inflater.getContext());
        pageView.setGravity(Gravity.CENTER);
        return pageView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            flutterEngine.setInitialRoute(getInitialRoute());
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        }
        if (pageView != null) {
            pageView.setText("Flutter " + flutterEngine.getInitialRoute());
        }
    }

    /**
     * Lets the subclass set up the engine (register its method channels) before Dart starts; the
     * base has nothing to add.
     */
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    /**
     * Whether the engine's plugins may use the host activity.
     */
    public boolean shouldAttachEngineToActivity() {
        return true;
    }

    /**
     * The route the Dart side opens: the "initial_route" argument, else "/".
     */
    public String getInitialRoute() {
        Bundle args = getArguments();
        String route = args == null ? null : args.getString("initial_route");
        return route != null ? route : "/";
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
