/*
 * A panel with a title, a search field, a vertical list with dividers, an empty message, an action
 * button and a cancel button. init picks one of two layouts from the fullLayout attribute, sets up
 * the RecyclerView and attaches an ItemListSearchWatcher to the search field. Callers supply a
 * FilterableAdapter, set the title, optional action and empty-message visibility, and receive
 * clicks through ActionListener.
 */
package com.torterel.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torterel.R;
import com.torterel.ui.utils.decoration.DividerItemDecoration;

public class ItemListView extends FrameLayout {

    private ActionListener actionListener;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.action_button)
    TextView mActionButton;
    @BindView(R.id.search)
    TextControl mSearch;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.empty_message)
    TextView mEmptyMessage;

    public ItemListView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public ItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The full layout is used when there are no attributes or fullLayout is not set.
        boolean fullLayout = true;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ItemListView, defStyleAttr, defStyleRes);
            fullLayout = a.getBoolean(R.styleable.ItemListView_fullLayout, true);
            a.recycle();
        }

        int layoutRes = fullLayout ? R.layout.view_item_list_full : R.layout.view_item_list;
        inflate(getContext(), layoutRes, this);
        ButterKnife.bind(this);

        // A LinearLayoutManager built from only a context lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(layoutManager);
        // The decoration reads the gray color and the line_separator thickness once, here at
        // setup.
        mList.addItemDecoration(DividerItemDecoration.newBuilder(getContext())
                .setColor(R.color.gray)
                .setSize(R.dimen.line_separator).build());
        // Added after bind, since mSearch is filled by binding.
        mSearch.addTextWatcher(new ItemListSearchWatcher(this));
    }

    public void setTitle(int titleResId) {
        mTitle.setText(titleResId);
    }

    /**
     * Sets the label and makes the button visible in one call.
     */
    public void setAction(int actionResId) {
        mActionButton.setText(actionResId);
        mActionButton.setVisibility(View.VISIBLE);
    }

    /**
     * The divider decoration reads its item count from this adapter, so an empty adapter draws no
     * dividers.
     */
    public void setAdapter(FilterableAdapter adapter) {
        mList.setAdapter(adapter);
    }

    /**
     * GONE removes the message from layout, so it takes up no space while hidden.
     */
    public void setEmptyMessageVisible(boolean visible) {
        mEmptyMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives callers direct access to the list.
     */
    public RecyclerView getListView() {
        return mList;
    }

    @OnClick(R.id.action_button)
    public void onActionClick() {
        // Clicks are ignored while no listener is set.
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    public void setOnActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public interface ActionListener {
        void onAction();
        void onCancel();
    }
}
