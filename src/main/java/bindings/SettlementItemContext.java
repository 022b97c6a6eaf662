package bindings;

import android.view.View;

import databinding.SettlementItemBinding;

/**
 * A settlement row's binding, handed to its view holder.
 */
public class SettlementItemContext {

    public final SettlementItemBinding binding;

    public SettlementItemContext(SettlementItemBinding binding) {
        this.binding = binding;
    }

    public View getRoot() {
        return binding.getRoot();
    }
}
