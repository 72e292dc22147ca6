/*
 * Shows a list of Application entries in a RecyclerView, one item_application row each, with the
 * name and package name. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder.
 * Each row gets a fresh ApplicationClickListener that reads the adapter's listener field at click
 * time, so setListener takes effect even for rows already bound.
 */
package com.torterel.location.ui.utils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torterel.location.R;
import com.quarimex.etagcyodvwepowz.model.Application;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Package-private so ApplicationClickListener can read it; while it is null, clicks are
     * ignored.
     */
    OnApplicationClickListener listener;
    /**
     * The caller's list reference is kept as is; its size and contents drive getItemCount and
     * binding.
     */
    private List<Application> applications;

    public ApplicationAdapter(Context context, List<Application> applications) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.applications = applications;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_application, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Application application = applications.get(position);
        holder.appName.setText(application.getName());
        holder.packageName.setText(application.getPackageName());

        holder.itemView.setOnClickListener(ApplicationClickListener.create(this, application));
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    public void setListener(OnApplicationClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.app_name) TextView appName;
        @BindView(R.id.package_name) TextView packageName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnApplicationClickListener {
        void onApplicationClick(Application application);
    }
}
