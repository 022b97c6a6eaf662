package app.documents;

import android.content.Context;
import android.graphics.PorterDuff.Mode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;

import drawables.ContextDrawables;
import strings.StringDecoder;
import databinding.ItemDocumentBinding;

import java.util.ArrayList;

import api.parser.DateUtils;

import cache.DocumentCache;

/**
 * Adapter para la pantalla de documentos y carpetas
 */

public class DocumentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced as a whole by setData. The list is held by reference, so outside changes to it need
     * a notify call to show.
     */
    private ArrayList<DocumentProfile> documentArray;
    private final Context context;
    private final OnDocumentActionListener listener;
    private final LayoutInflater inflater;


    public DocumentsAdapter(Context context,
                            ArrayList<DocumentProfile> documentArray,
                            OnDocumentActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.documentArray = documentArray;
        this.listener = listener;
    }

    /**
     * @param item El elemento a actualizar en el recycler view
     */
    public void updateItem(DocumentProfile item) {
        // The position comes from indexOf, so the item must be equal to an element of the current
        // list. Otherwise the index is -1.
        notifyItemChanged(documentArray.indexOf(item));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates DocumentViewHolder.
        DocumentViewHolder holder = (DocumentViewHolder) viewHolder;
        final DocumentProfile currentDocument = documentArray.get(i);

        // Click en el item
        holder.getItemView().setOnClickListener(view -> onItemClick(currentDocument, view));

        // The tag is reset on every bind, so a recycled holder always carries its current row's
        // document.
        holder.moreButton.setTag(currentDocument);

        holder.iconView.setColorFilter(AppUtils.mainColor, Mode.SRC_ATOP);
        // Type 0 is a folder. Every other type, including the all-documents entry, takes the file
        // branch.
        if (currentDocument.getType() == 0) {
            // Colocar icono
            holder.iconView.setImageDrawable(
                    ResourcesCompat.getDrawable(context.getResources(), R.drawable.profiledocument_icon_folder, null));
            holder.iconView.setColorFilter(context.getResources().getColor(R.color.profile_documents_1), Mode.SRC_ATOP);
            // Si tiene acceso a privados, mostramos el icono de candado
            if (currentDocument.isPrivateAccess()) {
                // Candado
                holder.privateIcon.setVisibility(View.VISIBLE);
                holder.privateIcon.setColorFilter(context.getResources().getColor(R.color.text_normal), Mode.SRC_ATOP);
            } else {
                // Candado
                holder.privateIcon.setVisibility(View.GONE);
            }
            // Folders get no more-button action. The listener is cleared because a recycled holder
            // may still hold a file row's handler.
            holder.moreButton.setOnClickListener(null);
            holder.viewButton.setVisibility(View.GONE);
            holder.sendButton.setVisibility(View.GONE);
            holder.moreButton.setColorFilter(context.getResources().getColor(R.color.text_hint), Mode.SRC_ATOP);
        } else {

            // The cache is checked on each bind to pick between the on-device icon and the
            // download icon.
            DocumentCache cache = new DocumentCache(context);
            String link = AppUtils.getDocumentLink(currentDocument);
            // Configurar iconos segun el tipo de documento
            if (currentDocument.isTypeAllDocuments()) {
                // Icono del item
                holder.iconView.setImageDrawable(
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.profiledocument_icon_all, null));
                // Icono ver
                holder.viewButton.setVisibility(View.GONE);
                holder.sendButton.setVisibility(View.GONE);
            } else if (currentDocument.getType() == 1) {
                // Icono de documento
                holder.iconView.setImageDrawable(ContextDrawables.getDrawable(context, R.drawable.profiledocument_icon_file));
                // Icono ver
                holder.viewButton.setImageDrawable(ContextDrawables.getDrawable(context, R.drawable.documentos_ver));
                // Icono compartir
                holder.sendButton.setImageDrawable(ContextDrawables.getDrawable(context, R.drawable.documentos_envios));

                holder.viewButton.setTag(currentDocument);
                holder.viewButton.setColorFilter(context.getResources().getColor(R.color.profile_documents_1), Mode.SRC_ATOP);
                holder.sendButton.setColorFilter(context.getResources().getColor(R.color.profile_documents_1), Mode.SRC_ATOP);
                // Siempre mostrar el boton ver para archivos
                holder.viewButton.setVisibility(View.VISIBLE);
                holder.sendButton.setVisibility(View.VISIBLE);
            }
            // This tint applies to every non-folder row, whatever branch ran above.
            holder.iconView.setColorFilter(context.getResources().getColor(R.color.profile_documents_1), Mode.SRC_ATOP);
            // Click handlers are set on every non-folder bind, even when the view button is
            // hidden.
            holder.viewButton.setOnClickListener(view -> onViewClick(currentDocument, view));
            holder.moreButton.setOnClickListener(view -> onDownloadClick(currentDocument, view));
            holder.sendButton.setOnClickListener(view -> onShareClick(currentDocument, view));
            // Ocultar los candados
            holder.privateIcon.setVisibility(View.GONE);

            // If a cached copy exists under the document link, the more button shows the on-device
            // icon in the document colour. Otherwise it shows the download icon in the hint
            // colour.
            if (cache.isCached(link)) {
                holder.moreButton.setImageDrawable(ContextDrawables.getDrawable(context, R.drawable.documentos_movil));
                holder.moreButton.setColorFilter(context.getResources().getColor(R.color.profile_documents_1), Mode.SRC_ATOP);
            } else {
                holder.moreButton.setImageDrawable(ContextDrawables.getDrawable(context, R.drawable.documentos_descarga));
                holder.moreButton.setColorFilter(context.getResources().getColor(R.color.text_hint), Mode.SRC_ATOP);
            }
        }

        // Colocar titulo del documento
        holder.nameView.setText(buildDescription(currentDocument));
    }

    /**
     * @param currentDocument El documento a procesar
     * @return La cadena formateada
     */
    private SpannableStringBuilder buildDescription(DocumentProfile currentDocument) {
        // The title has one substring replaced. The spans below start at documentTitle.length(),
        // so their offsets follow the replaced title, not the raw file name.
        String documentTitle = currentDocument.getFileName().replace(StringDecoder.decode(-308367225982397L), StringDecoder.decode(-308388700818877L));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(documentTitle);
        // Only files (type 1) get a separator and a formatted date appended.
        if (currentDocument.getType() == 1) {
            spannableStringBuilder.append(StringDecoder.decode(-308392995786173L));
            spannableStringBuilder.append(DateUtils.formatDate(currentDocument.getDateTime(), StringDecoder.decode(-308401585720765L)));
            // Colorear la fecha
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey_800)),
                    documentTitle.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Reducir tamaño de texto
            spannableStringBuilder.setSpan(new RelativeSizeSpan(.8f),
                    documentTitle.length(), spannableStringBuilder.length(), 0);
        }
        return spannableStringBuilder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        ItemDocumentBinding binding =
                ItemDocumentBinding.inflate(inflater, viewGroup, false);

        return new DocumentViewHolder(binding);
    }

    /**
     * @param documentProfiles Nuevo conjunto de datos para el adapter
     */
    public void setData(ArrayList<DocumentProfile> documentProfiles) {

        // Swaps the list reference and rebinds every row, with no per-item change animations.
        this.documentArray = documentProfiles;
        notifyDataSetChanged();

    }


    private void onItemClick(DocumentProfile currentDocument, View view) {
        listener.onItemSelected(view, currentDocument);
    }

    /**
     * Click para la accion de ver documento
     *
     * @param currentDocument El documento a ver
     * @param view            La vista que fue presionada
     */
    private void onViewClick(DocumentProfile currentDocument, View view) {
        // Action codes: 1 view, 2 more/download button, 3 share. Listeners tell the actions apart
        // by these numbers, so they must stay in step.
        listener.onActionClick(view, currentDocument, 1);
    }

    /**
     * Click para la accion de descargar un documento
     *
     * @param currentDocument El documento a descargar
     * @param view            La vista que fue presionada
     */
    private void onDownloadClick(DocumentProfile currentDocument, View view) {
        listener.onActionClick(view, currentDocument, 2);
    }

    /**
     * Click para la accion de compartir un documento
     *
     * @param currentDocument El documento a compartir
     * @param view            La vista que fue presionada
     */
    private void onShareClick(DocumentProfile currentDocument, View view) {
        listener.onActionClick(view, currentDocument, 3);
    }


    /**
     * Holds the row binding's views. Fields are package-visible so the adapter sets them directly.
     */
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextViewCF nameView;
        ImageView privateIcon;
        ImageView moreButton;
        ImageView viewButton;
        ImageView sendButton;

        private final View rootView;

        public DocumentViewHolder(ItemDocumentBinding binding) {
            super(binding.getRoot());
            this.rootView = binding.getRoot();

            iconView = binding.iconImage;
            nameView = binding.nameText;
            privateIcon = binding.privateImage;
            moreButton = binding.moreImage;
            viewButton = binding.viewImage;
            sendButton = binding.sendImage;
        }

        /**
         * Returns the base itemView, the same view stored as rootView.
         */
        public View getItemView() {
            return itemView;
        }
    }

    @Override
    public int getItemCount() {
        return documentArray.size();
    }

    /**
     * Row taps go to onItemSelected. Button taps go to onActionClick with codes 1 to 3.
     */
    public interface OnDocumentActionListener {
        /**
         * Handler para las acciones onClick de los elementos.
         *
         * @param view        la vista que se presiono
         * @param currentItem El documento/carpeta actual
         */
        void onItemSelected(View view, DocumentProfile currentItem);

        /**
         * Handler para las acciones onClick
         *
         * @param view           la vista que se presiono
         * @param document       El documento que se va a procesar
         * @param actionResource El tipo de accion a ejecutar
         */
        void onActionClick(View view, DocumentProfile document, int actionResource);
    }

}
