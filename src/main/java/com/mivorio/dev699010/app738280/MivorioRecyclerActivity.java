/*
 * Lists the app's screens by class name in a vertical RecyclerView and opens the one tapped. The
 * same name array is indexed by position both for labels and for launches. Launching goes through
 * ActivityLauncher so the interstitial can come first. Each label is the screen's manifest label,
 * or the raw name when the package manager cannot find that activity.
 */
package com.mivorio.dev699010.app738280;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen holding a list of the app's screens, each labelled with its manifest label; a tap
 * opens that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {

    public String[] getActivityNames() {
        return getActivityClassNames();
    }

    @Override
    protected void setContentLayout() {
        // MivorioActivity.onCreate reaches this through setupContentView, so the layout exists
        // before findViewById runs below.
        setContentView(R.layout.recycler_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs recycler_main to contain a DetachingRecyclerView with the id recycler.
        DetachingRecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the array read here, while clicks read getActivityNames again, so both
        // reads must give the same order.
        recyclerView.setAdapter(new ActivityAdapter(getActivityNames()));
    }

    @Override
    public void onItemClick(int position) {
        // NO_POSITION comes when a tap lands on a row that is being removed or rebound; skipping
        // it avoids an out-of-range index.
        if (position != RecyclerView.NO_POSITION) {
            Intent intent = new Intent();
            // Names are relative to the app package: package p and name Gallery126528 give
            // p.Gallery126528.
            intent.setClassName(this, getPackageName() + '.' + getActivityNames()[position]);
            ActivityLauncher.start(this, intent);
        }
    }

    private CharSequence getActivityLabel(String activityName) {
        PackageManager packageManager = getPackageManager();
        try {
            return packageManager.getActivityInfo(new ComponentName(this, getPackageName() + '.' + activityName), 0)
                    .loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            // A name with no matching activity still shows, as its raw text, and the bind does not
            // fail.
            return activityName;
        }
    }

    private final class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.LabelHolder> {
        private final String[] activityNames;

        ActivityAdapter(String[] activityNames) {
            this.activityNames = activityNames;
        }

        final class LabelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView label;

            LabelHolder(View itemView) {
                super(itemView);
                // text1 is the TextView inside the platform's simple_list_item_1 row.
                label = itemView.findViewById(android.R.id.text1);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so rows that have shifted since
                // binding still open the right screen.
                onItemClick(getAdapterPosition());
            }
        }

        @Override
        public int getItemCount() {
            return activityNames.length;
        }

        @Override
        public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LabelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(LabelHolder holder, int position) {
            // The label is looked up on every bind, with one package manager query each time.
            holder.label.setText(getActivityLabel(activityNames[position]));
        }
    }
}
