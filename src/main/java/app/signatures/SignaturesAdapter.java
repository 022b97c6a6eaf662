/*
 * Feeds a list of signatures into SignatureViewHolder rows and turns row taps into calls on a
 * SignatureActionListener supplied by the presenter. Each bind wraps the holder's clicks in
 * lambdas that capture that row's Signature, so a click never depends on the adapter position at
 * the moment it happens.
 */
package app.signatures;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Signature;

import databinding.SignatureItemBinding;

import java.util.ArrayList;

public class SignaturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks the presenter implements; document taps carry the ticket, while sign-button taps
     * and whole-row taps both arrive as onActionClick.
     */
    interface SignatureActionListener {
        void onDocumentClick(Signature signature, DocumentTicket document);
        void onActionClick(Signature signature);
    }

    private ArrayList<Signature> signatures;
    private final SignatureActionListener listener;

    public SignaturesAdapter(ArrayList<Signature> signatures, SignatureActionListener listener){
        this.signatures = signatures;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder below, which makes this cast hold.
        SignatureViewHolder viewHolder = (SignatureViewHolder)holder;
        Signature signature = signatures.get(position);
        viewHolder.bind(signature,
                view -> onDocumentClick(signature, view),
                view -> onActionClick(signature, view));
        viewHolder.getRootView().setOnClickListener(v -> onItemClick(signature, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SignatureItemBinding binding = SignatureItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SignatureViewHolder(binding);
    }

    public void setData(ArrayList<Signature> data) {
        // The list reference is replaced, not copied, and the full refresh redraws every row; the
        // list must be non-null because getItemCount reads its size.
        this.signatures = data;
        notifyDataSetChanged();
    }

    private void onDocumentClick(Signature signature, View view){
        // The tapped view is a DocumentTicketView whose tag the holder set to its document.
        listener.onDocumentClick(signature, (DocumentTicket)view.getTag());
    }

    private void onActionClick(Signature signature, View view){
        listener.onActionClick(signature);
    }

    private void onItemClick(Signature signature, View view){
        listener.onActionClick(signature);
    }

    @Override
    public int getItemCount() {
        return signatures.size();
    }
}
