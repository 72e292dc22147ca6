/*
 * An inline editor with a title, a name field and save and cancel buttons, which reports button
 * clicks through ActionListener. It also carries an arbitrary data object and a position, which
 * the view never reads; callers store them and read them back, for example when a listener runs.
 * init sets the save button's starting enabled state from the name text and attaches an
 * EditItemTextWatcher.
 */
package com.torterel.ui.widgets;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torterel.R;

public class EditItemView extends FrameLayout {

    private ActionListener actionListener;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.name_text)
    TextControl mName;
    @BindView(R.id.save_button)
    TextView mSaveButton;

    /**
     * Only set and returned here; the view itself never uses data or position.
     */
    private Object data;
    private int position;

    public EditItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_edit_item, this);
        ButterKnife.bind(this);
        // Runs after bind so mName exists; the button starts enabled only when the name has a
        // non-blank character, so "  " trims to length 0 and the button starts disabled.
        mSaveButton.setEnabled(mName.getText().toString().trim().length() > 0);
        mName.addTextWatcher(new EditItemTextWatcher(this));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public String getName() {
        return mName.getText().toString();
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        // Clicks are ignored while no listener is set.
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    @OnClick(R.id.save_button)
    public void onSaveClick() {
        if (actionListener != null) {
            actionListener.onSave();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the click callbacks off.
     */
    public void setOnActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public interface ActionListener {
        void onCancel();
        void onSave();
    }
}
