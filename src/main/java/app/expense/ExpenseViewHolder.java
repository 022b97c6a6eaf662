/*
 * Binds one expense row. It first rebuilds a map from action strings to freshly created ButtonView
 * instances. It then walks the expense's action list: two special actions set flags for the fixed
 * attach and survey buttons, and every other action is turned into a button added to the buttons
 * container. Each click goes through a private handler that forwards to the ExpenseActionListener
 * with an action string decoded at click time. Handlers read the listener only when clicked, so
 * the adapter may call setActionListener after bind without losing clicks.
 */
package app.expense;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.customviews.button_happy.ButtonView;

import strings.StringDecoder;

import databinding.ExpenseItemBinding;

import java.util.ArrayList;
import java.util.HashMap;

import api.parser.StringUtils;

public class ExpenseViewHolder extends RecyclerView.ViewHolder {
    private final ExpenseItemBinding binding;
    /**
     * Null until setActionListener runs; every click handler checks it, so taps before then do
     * nothing.
     */
    private ExpenseAdapter.ExpenseActionListener actionListener;
    /**
     * Replaced on every bind by buildButtons, so each bind works with new ButtonView instances.
     */
    private HashMap<String, View> buttonsByAction;

    public ExpenseViewHolder(ExpenseItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Decoded once when the class is loaded.
     */
    private static final String ACTION_EDIT = StringDecoder.decode(-267371763142077L);
    private static final String ACTION_DELETE = StringDecoder.decode(-267388943011261L);
    private static final String ACTION_SHARE = StringDecoder.decode(-267397532945853L);
    private static final String ACTION_VIEW = StringDecoder.decode(-267406122880445L);
    private static final String ACTION_DOCUMENT = StringDecoder.decode(-267414712815037L);
    public static final String ACTION_DISMISS = StringDecoder.decode(-267423302749629L);
    public static final String ACTION_ATTACH = StringDecoder.decode(-267380353076669L);

    private void onDocumentClicked(View v) {
        if (actionListener != null) {
            actionListener.onDocumentAction(StringDecoder.decode(-267363173207485L));
        }
    }

    private void onDismissClicked(View v) {
        if (actionListener != null) {
            actionListener.onDismiss();
        }
    }

    private void onViewClicked(View v) {
        if (actionListener != null) {
            actionListener.onViewAction(StringDecoder.decode(-267354583272893L));
        }
    }

    private void onShareClicked(View v) {
        if (actionListener != null) {
            actionListener.onShareAction(StringDecoder.decode(-267328813469117L));
        }
    }

    private void onDeleteClicked(View v) {
        if (actionListener != null) {
            actionListener.onDeleteAction(StringDecoder.decode(-267345993338301L));
        }
    }

    private void onEditClicked(View v) {
        if (actionListener != null) {
            actionListener.onEditAction(StringDecoder.decode(-267337403403709L));
        }
    }

    /**
     * Always sets the translated label, then starts from the layout_background colour and a null
     * click listener. Only when visible is true does it switch to the profile_expenses_1 colour
     * and route clicks to onDocumentClicked. Both setters run on every bind, whichever path is
     * taken.
     */
    private void bindAttachButton(boolean visible) {
        View.OnClickListener listener = null;

        int color = this.binding.getRoot().getContext().getResources().getColor(R.color.layout_background);
        String text = StringUtils.translate(StringDecoder.decode(-267045345627581L));

        this.binding.attachButton.setText(text);

        if(visible) {
            listener = this::onDocumentClicked;
            color = this.binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1);
        }

        this.binding.attachButton.setColorButton(color);
        this.binding.attachButton.setOnButtonClickListener(listener);
    }

    /**
     * Same pattern as bindAttachButton, for the survey button. It uses layout_background and a
     * null listener unless visible is true; otherwise it uses the survey_finished colour and
     * onViewClicked.
     */
    private void bindSurveyButton(boolean visible) {
        View.OnClickListener listener = null;

        int color = this.binding.getRoot().getContext().getResources().getColor(R.color.layout_background);
        String text = StringUtils.translate(StringDecoder.decode(-267079705365949L));
        this.binding.surveyButton.setText(text);

        if(visible) {
            listener = this::onViewClicked;
            color = this.binding.getRoot().getContext().getResources().getColor(R.color.survey_finished);
        }

        this.binding.surveyButton.setColorButton(color);
        this.binding.surveyButton.setOnButtonClickListener(listener);
    }

    /**
     * The two fixed buttons are shown or hidden together. If either flag is true both become
     * visible, so with an attachment but no survey the survey button still shows, in the inactive
     * colour set by bindSurveyButton. Both are GONE only when both flags are false.
     */
    private void updateVisibility(boolean hasAttachment, boolean hasSurvey) {
        if (hasAttachment || hasSurvey) {
            binding.attachButton.setVisibility(View.VISIBLE);
            binding.surveyButton.setVisibility(View.VISIBLE);
        } else {
            binding.attachButton.setVisibility(View.GONE);
            binding.surveyButton.setVisibility(View.GONE);
        }
    }

    /**
     * buildButtons must run first, so that buttonsByAction holds new views with no parent for this
     * bind.
     */
    public void bind(Expense expense) {
        buildButtons();
        ArrayList<View> buttons = new ArrayList<>();

        boolean hasAttachment = false;
        boolean hasSurvey = false;

        // Example: take actions [A, X, S, D], where A and S are the two special strings and X and
        // D are map keys. This sets hasAttachment and hasSurvey to true and yields buttons [X's
        // button, D's button]. An action with no map entry adds null, which the add loop skips.
        for (String action : expense.getActions()) {
            if (StringDecoder.decode(-266955151314365L).equals(action)) {
                hasAttachment = true;
            } else if (StringDecoder.decode(-266963741248957L).equals(action)) {
                hasSurvey = true;
            } else {
                buttons.add(buttonsByAction.get(action));
            }
        }

        bindAttachButton(hasAttachment);
        bindSurveyButton(hasSurvey);
        updateVisibility(hasAttachment, hasSurvey);

        // Clears the container first, so views from an earlier bind of this recycled holder do not
        // pile up.
        binding.buttonsContainer.removeAllViews();

        for (View button : buttons) {
            if (button != null) {
                // If an action appears twice, both list entries are the same ButtonView. The
                // second addView then throws IllegalStateException because the view already has a
                // parent, and the catch leaves it shown once.
                try {
                    binding.buttonsContainer.addView(button);
                }
                catch(IllegalStateException ignored){
                }
            }
        }

        // The title colour and translated text are the same for every expense.
        binding.titleView.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1));
        binding.titleView.setText(StringUtils.translate(StringDecoder.decode(-266972331183549L)));
    }

    /**
     * Keys are decoded action strings. An action from Expense.getActions gets a button only if it
     * equals one of these four keys.
     */
    private void buildButtons() {
        buttonsByAction = new HashMap<>();

        buttonsByAction.put(StringDecoder.decode(-266920791575997L), createDeleteButton());
        buttonsByAction.put(StringDecoder.decode(-266929381510589L), createEditButton());
        buttonsByAction.put(StringDecoder.decode(-266937971445181L), createViewButton());
        buttonsByAction.put(StringDecoder.decode(-266946561379773L), createShareButton());
    }

    /**
     * Each create method builds a ButtonView in the row's context with a translated label, the
     * profile_expenses_1 colour and WRAP_CONTENT layout params; the methods differ only in label
     * and click handler.
     */
    private ButtonView createDeleteButton() {
        ButtonView button = new ButtonView(binding.getRoot().getContext());
        String deleteText = StringUtils.translate(StringDecoder.decode(-267109770137021L));
        button.setText(deleteText);

        int color = binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1);
        button.setColorButton(color);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        button.setLayoutParams(params);

        button.setOnButtonClickListener(this::onDeleteClicked);
        return button;
    }

    private ButtonView createEditButton() {
        ButtonView button = new ButtonView(binding.getRoot().getContext());
        String editText = StringUtils.translate(StringDecoder.decode(-267208554384829L));
        button.setText(editText);

        int color = binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1);
        button.setColorButton(color);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        button.setLayoutParams(params);

        button.setOnButtonClickListener(this::onEditClicked);
        return button;
    }

    private ButtonView createViewButton() {
        ButtonView button = new ButtonView(binding.getRoot().getContext());
        String viewText = StringUtils.translate(StringDecoder.decode(-267285863796157L));
        button.setText(viewText);

        int color = binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1);
        button.setColorButton(color);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        button.setLayoutParams(params);

        button.setOnButtonClickListener(this::onDismissClicked);
        return button;
    }

    private ButtonView createShareButton() {
        ButtonView button = new ButtonView(binding.getRoot().getContext());
        String shareText = StringUtils.translate(StringDecoder.decode(-267307338632637L));
        button.setText(shareText);

        int color = binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1);
        button.setColorButton(color);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        button.setLayoutParams(params);

        button.setOnButtonClickListener(this::onShareClicked);
        return button;
    }

    /**
     * The adapter calls this on each bind; the handlers use whichever listener was set last.
     */
    public void setActionListener(ExpenseAdapter.ExpenseActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
