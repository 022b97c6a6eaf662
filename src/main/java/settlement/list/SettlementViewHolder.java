/*
 * Shows the action bar for one settlement: two fixed buttons, accept and draft, plus buttons built
 * in code for the other actions the settlement lists. bindSettlement rebuilds a map from action
 * name to a new button and sorts each listed action into the accept flag, the draft flag or a
 * dynamic list. It then styles the fixed buttons and fills the container. Every click goes through
 * the listener from setListener, which is read at click time.
 */
package settlement.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import api.parser.StringUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.customviews.button_happy.ButtonView;

import strings.StringDecoder;

import databinding.SettlementActionsBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class SettlementViewHolder extends RecyclerView.ViewHolder {

    private static final String KEY_ACTION = StringDecoder.decode(-259181260508605L);
    private static final String KEY_TYPE   = StringDecoder.decode(-259189850443197L);
    private static final String KEY_STATE  = StringDecoder.decode(-259198440377789L);
    private static final String KEY_LABEL  = StringDecoder.decode(-259207030312381L);
    private static final String KEY_VALUE  = StringDecoder.decode(-259215620246973L);

    private final SettlementActionsBinding binding;
    /**
     * The adapter sets this after bindSettlement, and a click while it is null does nothing.
     */
    private SettlementAdapter.ActionListener listener;
    /**
     * Recreated on every bindSettlement, so each bind uses new button instances keyed by action
     * name.
     */
    private HashMap<String, View> buttons;

    public SettlementViewHolder(SettlementActionsBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    private void onAcceptClicked(View view) {
        if (null != listener)
            listener.onPrimaryAction(StringDecoder.decode(-259172670574013L));
    }

    private void onRejectClicked(View view) {
        if (null != listener)
            listener.onRejectAction();
    }

    private void onDraftClicked(View view) {
        if (null != listener)
            listener.onDraftAction(StringDecoder.decode(-259164080639421L));
    }

    private void onShareClicked(View view) {
        if (null != listener)
            listener.onShareAction(StringDecoder.decode(-259155490704829L));
    }

    private void onPayClicked(View view) {
        if (null != listener)
            listener.onPayAction();
    }

    private void bindAcceptButton(boolean showButton) {
        binding.acceptButton.setText(StringUtils.translate(StringDecoder.decode(-258992281947581L)));

        // When hidden, the button still gets a background color and is passed a null click
        // listener. Its visibility is set separately in updateButtonsVisibility.
        int color = showButton ? binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1) :
                binding.getRoot().getContext().getResources().getColor(R.color.layout_background);

        View.OnClickListener onClickListener = showButton ? v -> onAcceptClicked(v) : null;

        binding.acceptButton.setColorButton(color);
        binding.acceptButton.setOnButtonClickListener(onClickListener);
    }

    private ButtonView createViewButton() {
        ButtonView button = new ButtonView(binding.getRoot().getContext());
        button.setText(StringUtils.translate(StringDecoder.decode(-259134015868349L)));
        button.setColorButton(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1));
        // Wrap-content LinearLayout params fit the button into the actions container.
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A click on this button reports onRejectAction.
        button.setOnButtonClickListener(v -> onRejectClicked(v));

        return button;
    }

    private void buildButtons() {
        // Because the buttons are new each time, none of them has a parent yet when bindSettlement
        // adds them to the container.
        buttons = new HashMap<>();

        buttons.put(StringDecoder.decode(-258876317830589L), createPayButton());
        buttons.put(StringDecoder.decode(-258884907765181L), createShareButton());
        buttons.put(StringDecoder.decode(-258893497699773L), createViewButton());
    }

    private void bindDraftButton(boolean showButton) {
        binding.draftButton.setText(StringUtils.translate(StringDecoder.decode(-259026641685949L)));

        int color = showButton ? binding.getRoot().getContext().getResources().getColor(R.color.survey_finished) :
                binding.getRoot().getContext().getResources().getColor(R.color.layout_background);

        View.OnClickListener onClickListener = showButton ? v -> onDraftClicked(v) : null;

        binding.draftButton.setColorButton(color);
        binding.draftButton.setOnButtonClickListener(onClickListener);
    }

    private ButtonView createShareButton() {
        ButtonView button = new ButtonView(binding.getRoot().getContext());
        button.setText(StringUtils.translate(StringDecoder.decode(-259112541031869L)));
        button.setColorButton(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1));
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setOnButtonClickListener(v -> onShareClicked(v));

        return button;
    }

    private ButtonView createPayButton() {
        ButtonView button = new ButtonView(binding.getRoot().getContext());
        button.setText(StringUtils.translate(StringDecoder.decode(-259056706457021L)));
        button.setColorButton(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1));
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setOnButtonClickListener(v -> onPayClicked(v));

        return button;
    }

    private void updateButtonsVisibility(boolean accept, boolean draft) {
        // Both fixed buttons share one visibility. If either action is present, both are visible
        // and the other is just recolored with no listener; if neither is present, both are gone.
        if (!accept && !draft) {
            binding.acceptButton.setVisibility(View.GONE);
            binding.draftButton.setVisibility(View.GONE);
        } else {
            binding.acceptButton.setVisibility(View.VISIBLE);
            binding.draftButton.setVisibility(View.VISIBLE);
        }
    }

    public void bindSettlement(Settlement settlement) {
        buildButtons();

        boolean showAccept = false;
        boolean showDraft  = false;

        ArrayList<View> dynamicButtons = new ArrayList<>();

        // Two special action names only set flags. Any other name is looked up in the map, and an
        // unknown name adds null, which is skipped below. Button order follows the settlement's
        // action list.
        for (String action : settlement.getActions()) {
            if (StringDecoder.decode(-258902087634365L).equals(action)) showAccept = true;
            else if (StringDecoder.decode(-258910677568957L).equals(action))  showDraft  = true;
            else dynamicButtons.add(buttons.get(action));
        }

        bindAcceptButton(showAccept);
        bindDraftButton(showDraft);
        updateButtonsVisibility(showAccept, showDraft);

        // Clearing first keeps a recycled holder from showing buttons from its previous
        // settlement.
        binding.actionsContainer.removeAllViews();

        for (View v : dynamicButtons) {
            if (null != v) {
                // addView throws IllegalStateException when the view already has a parent. That
                // happens if an action appears twice, because both entries map to the same button,
                // and the second copy is skipped.
                try { binding.actionsContainer.addView(v); } catch (IllegalStateException e) { /* already attached */ }
            }
        }

        // The title's text and color are reset on every bind.
        binding.titleText.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1));
        binding.titleText.setText(StringUtils.translate(StringDecoder.decode(-258919267503549L)));
    }

    public void setListener(SettlementAdapter.ActionListener listener) {
        this.listener = listener;
    }
}
