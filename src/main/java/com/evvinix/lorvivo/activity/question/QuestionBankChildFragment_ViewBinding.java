/*
 * Connects a QuestionBankChildFragment to the views inside a root view and releases them again.
 * The constructor looks up each view by id, stores it in a field of the fragment, and reads one
 * string resource. Seven of the views get a click listener that forwards to the fragment's single
 * Clicked method. unbind reverses this by clearing the fragment's view fields and removing the
 * listeners. Call it once, after construction; a second call throws.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvinix.lorvivo.R;

public class QuestionBankChildFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; null afterwards means the bindings are already
     * cleared.
     */
    private QuestionBankChildFragment target;

    /**
     * These seven fields keep the clickable views so that unbind can still reach them to remove
     * their listeners after it has cleared the fragment's own fields.
     */
    private View questionSimulationView;
    private View questionHistoryView;
    private View questionWrongView;
    private View questionCollectionView;
    private View questionPastYearsView;
    private View questionTestBeforeView;
    private View questionEverydayView;

    @UiThread
    public QuestionBankChildFragment_ViewBinding(final QuestionBankChildFragment target, View source) {
        this.target = target;

        // Reused for each lookup so the same reference can be cast, stored and given a listener.
        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error. castView then fails if the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.question_simulation, "field 'question_simulation' and method 'Clicked'");
        target.question_simulation = Utils.castView(view, R.id.question_simulation, "field 'question_simulation'", TextView.class);
        questionSimulationView = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap does not start Clicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven clickable views call the same Clicked and pass their own view, so
                // Clicked has to tell them apart, for example by id.
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_history, "field 'question_history' and method 'Clicked'");
        target.question_history = Utils.castView(view, R.id.question_history, "field 'question_history'", TextView.class);
        questionHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_wrong, "field 'question_wrong' and method 'Clicked'");
        target.question_wrong = Utils.castView(view, R.id.question_wrong, "field 'question_wrong'", TextView.class);
        questionWrongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_collection, "field 'question_collection' and method 'Clicked'");
        target.question_collection = Utils.castView(view, R.id.question_collection, "field 'question_collection'", TextView.class);
        questionCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_past_years, "field 'question_past_years' and method 'Clicked'");
        target.question_past_years = Utils.castView(view, R.id.question_past_years, "field 'question_past_years'", TextView.class);
        questionPastYearsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_test_before, "field 'question_test_before' and method 'Clicked'");
        target.question_test_before = Utils.castView(view, R.id.question_test_before, "field 'question_test_before'", TextView.class);
        questionTestBeforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        // tvChapterNoData, load_view and cha_listview get no listener, so no private View field is
        // kept for them.
        target.tvChapterNoData = Utils.findRequiredViewAsType(source, R.id.tv_chapter_no_data, "field 'tvChapterNoData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.question_everyday, "field 'question_everyday' and method 'Clicked'");
        target.question_everyday = Utils.castView(view, R.id.question_everyday, "field 'question_everyday'", TextView.class);
        questionEverydayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        // load_view is stored as a plain View with no type check, unlike the typed lookups around
        // it.
        target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
        target.cha_listview = Utils.findRequiredViewAsType(source, R.id.cha_listview, "field 'cha_listview'", LinearLayout.class);
        // The string is read once through the source view's context and kept as a String on the
        // fragment.
        Context context = source.getContext();
        target.all_loading = context.getResources().getString(R.string.all_loading);
    }

    /**
     * Subclasses that override unbind must call this version so the fields and listeners are still
     * released.
     */
    @CallSuper
    @Override
    public void unbind() {
        QuestionBankChildFragment target = this.target;
        // This guard is what makes a second unbind fail instead of dereferencing the cleared view
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the bindings as released before the individual fields are
        // nulled.
        this.target = null;

        target.question_simulation = null;
        target.question_history = null;
        target.question_wrong = null;
        target.question_collection = null;
        target.question_past_years = null;
        target.question_test_before = null;
        target.tvChapterNoData = null;
        target.question_everyday = null;
        target.load_view = null;
        target.cha_listview = null;

        // Each anonymous listener captures the fragment, so removing it stops the views from
        // keeping the fragment reachable. all_loading is a String, not a view, and is left as is.
        questionSimulationView.setOnClickListener(null);
        questionSimulationView = null;
        questionHistoryView.setOnClickListener(null);
        questionHistoryView = null;
        questionWrongView.setOnClickListener(null);
        questionWrongView = null;
        questionCollectionView.setOnClickListener(null);
        questionCollectionView = null;
        questionPastYearsView.setOnClickListener(null);
        questionPastYearsView = null;
        questionTestBeforeView.setOnClickListener(null);
        questionTestBeforeView = null;
        questionEverydayView.setOnClickListener(null);
        questionEverydayView = null;
    }
}
