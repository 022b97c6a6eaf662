/*
 * Binds the settlement row: a translated label and hint, an editable name field that writes each
 * edit back into the Settlement, and the number text supplied by the adapter's listener. The last
 * TextWatcher is kept so a rebind can detach it before the field is reset.
 */
package app.expenses.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import databinding.SettlementNameItemBinding;

import api.parser.StringUtils;

public class SettlementViewHolder extends RecyclerView.ViewHolder {
    private final SettlementNameItemBinding binding;
    /**
     * The watcher from the most recent bind, kept only so it can be removed on the next bind.
     */
    private TextWatcher nameWatcher;

    public SettlementViewHolder(SettlementNameItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Settlement settlement, String settlementNumber) {
        binding.label.setText(StringUtils.translate(StringDecoder.decode(-258047389142461L)));
        binding.nameInput.setHint(StringUtils.translate(StringDecoder.decode(-258068863978941L)));

        // Must run before setText; otherwise setting the new text would fire the old watcher and
        // overwrite the previously bound settlement's name.
        if (nameWatcher != null)
            binding.nameInput.removeTextChangedListener(nameWatcher);

        // A null or empty name leaves the field blank.
        if(!TextUtils.isEmpty(settlement.getName()))
            binding.nameInput.setText(settlement.getName());
        else
            binding.nameInput.setText("");

        // The watcher captures this bind's settlement; only afterTextChanged acts, copying the
        // full field text on every edit.
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                settlement.setName(s.toString());
            }
        };
        // Added after setText so filling in the initial text doesn't trigger a write-back.
        binding.nameInput.addTextChangedListener(nameWatcher);
        AppUtils.styleEditText(binding.nameInput,binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1));
        // settlementNumber is the listener's getSettlementLabel value passed by the adapter.
        binding.numberText.setText(settlementNumber);
    }
}
