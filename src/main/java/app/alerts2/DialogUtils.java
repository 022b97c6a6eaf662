package app.alerts2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.AssignableTicket;
import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ComparativeItem;
import com.valtevel.woworker.beans.ComparativeRequest;
import com.valtevel.woworker.beans.ConcurrentDate;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DefaultContent;
import com.valtevel.woworker.beans.DialogPopupOption;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import android.widget.MultiAutoCompleteTextView.CommaTokenizer;
import com.valtevel.woworker.customviews.PopupItem;
import com.valtevel.woworker.customviews.PopupView;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.utils.AppUtils;

import databinding.AwardBinding;
import databinding.ColorLegendBinding;
import databinding.ComparativeBinding;
import databinding.CoworkerSearchBinding;
import databinding.InfoBinding;
import databinding.InfoCloseBinding;
import databinding.ItemRowBinding;
import databinding.ListDialogBinding;
import databinding.OptionListBinding;
import databinding.PinBinding;
import databinding.ReactionItemBinding;
import databinding.ReactionPickerBinding;
import databinding.SelectionBinding;
import databinding.SkillBinding;
import databinding.SortedPickerBinding;
import databinding.SpinnerBinding;
import databinding.TextCheckBinding;
import databinding.TextInputBinding;
import databinding.VoteBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.activities.BaseActivity;
import app.post.AreaCategory;
import calendar.CalendarSelection;
import app.coworkers.CoworkerClickListener;
import app.coworkers.SearchController;
import feed.InputDialogCallbacks;
import helpers.AvatarColorGenerator;
import helpers.CoworkerSelectionListener;
import api.parser.DateUtils;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import helpers.OptionsPopupDialog;
import api.parser.StringUtils;
import api.parser.UrlUtils;
import com.bumptech.glide.request.RequestOptions;
import com.androidquery.AbstractAQuery;
import com.androidquery.AQuery;
import app.pair.Pair;
import periods.PeriodDetailActions;
import pickers.PopupOptionsAdapter;
import pickers.SessionPickerAdapter;
import app.evaluations.BlockQuestionPresenter;
import app.util.screen.DisplayUtils;
import app.model3.UserSession;
import strings.StringDecoder;
import ticket.AssignableTicketList;

/*
 Helper para mostrar diálogos de apoyo en la app
 Contiene diferentes utilerías para mostrar mayor variedad de información en los dialogos
 centralizando todo en este helper
 */
public class DialogUtils {
    /**
     * Muestra un dialog con un boton principal (positivo o negativo segun el modo) y un boton neutral
     *
     * @param activity         - activity que llama al dialog
     * @param headline         - titulo del dialog
     * @param heading          - Descripcion del dialog
     * @param positiveText     - texto del boton positive
     * @param negativeText     - texto del boton negative
     * @param positiveListener - listener del boton positive
     * @param negativeListener - listener del boton negative
     * @param button           - define si se mostrara el boton positive ("2") o el negative
     */
    public static void showOptionDialog(final BaseActivity activity, String headline, String heading, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, String button) {
        // Nothing is shown when the activity is null or no longer active, and the caller gets no
        // signal either way.
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();

        dialog.setTitle(headline);
        dialog.setMessage(heading);

        // Only "2" shows the positive button. Any other value, null included, shows the negative
        // one.
        if (String.valueOf(2).equals(button)) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        } else {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }

        // The neutral button is always added and only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, StringUtils.translate(StringDecoder.decode(-72887054044605L)), (dialog12, which) -> dialog12.dismiss());

        // Buttons exist only after show(), so colours are applied afterwards.
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
    }


    /**
     * Muestra el listado de sugerencias sobre las habilidades
     *
     * @param adapterSuggestions - Adapter con todas las skills cargadas
     * @param binding            - Binding de la dialog
     * @param parent             - Nodo padre
     * @param view               - Vista tocada
     * @param position           - Posición tocada
     * @param id                 - id del item tocado
     */
    private static void onSuggestionClicked(ArrayAdapter adapterSuggestions, SkillBinding binding, AdapterView parent, View view, int position, long id) {
        // Replaces the whole field with the tapped suggestion, including any text before earlier
        // commas.
        String item = (String) adapterSuggestions.getItem(position);
        binding.input.setText(item);
    }

    /**
     * Función centralizada para mostrar un dialog con 2 opciones y un boton neutral
     *
     * @param activity       - activity donde se muestra el dialog
     * @param headline       - headline del dialog
     * @param heading        - heading del dialog
     * @param positiveTexto  - texto del boton positive
     * @param negativeTexto  - texto del boton negative
     * @param positiveListen - listener del boton positive
     * @param negativeListen - listener del boton negative
     */
    public static void showTwoButtonDialog(BaseActivity activity, String headline, String heading, String positiveTexto, String negativeTexto, DialogInterface.OnClickListener positiveListen, DialogInterface.OnClickListener negativeListen) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();

        dialog.setTitle(headline);
        dialog.setMessage(heading);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveTexto, positiveListen);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeTexto, negativeListen);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, StringUtils.translate(StringDecoder.decode(-72912823848381L)), (dialog1, which) -> dialog1.dismiss());

        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
    }

    /**
     * Cuando se confirma la edicion del texto, envia el dato al listener tipo InputDialogCallbacks.ResultListener
     *
     * @param binding     - Binding de la vista
     * @param mListener   - Listener para el ingreso del texto
     * @param dialog      - Interfaz del dialog
     * @param whichButton - Botón tocado
     */
    private static void onTextDialogConfirm(TextInputBinding binding, InputDialogCallbacks.ResultListener mListener, DialogInterface dialog, int whichButton) {
        if (binding.input.getText() != null) {
            mListener.onResult(binding.input.getText().toString(), null);
        }
        dialog.dismiss();
    }

    /**
     * Muestra un dialog de búsqueda de coworkers que puede ser usado para diversos propositos
     *
     * @param activity    - activity base donde se muestra el dialog
     * @param tittle      - titulo del dialog
     * @param userSession - session de usuario
     * @param listener    - listener dedicado para la selección de un coworker
     * @param index       - posicion devuelta junto con el coworker seleccionado
     */
    public static void showCoworkerSearchDialog(final BaseActivity activity, final String tittle, final UserSession userSession, final CoworkerSelectionListener listener, final int index) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        CoworkerSearchBinding binding = CoworkerSearchBinding.inflate(activity.getLayoutInflater());

        binding.title.setText(tittle);
        AppUtils.styleEditText(binding.searchInput);
        SearchController searchController = new SearchController(activity, binding.recyclerView, userSession, 0);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        binding.searchInput.setOnEditorActionListener((TextView textView, int i, KeyEvent keyEvent) -> onCoworkerSearchAction(searchController, textView, i, keyEvent));
        binding.searchInput.setListener(() -> onSearchDismiss(searchController));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field searches with the decoded default. One or two characters do
                // nothing. From three characters on, for example "abc", each change searches.
                if (TextUtils.isEmpty(s)) {
                    // Typing passes false. The keyboard search action and the clear listener pass
                    // true.
                    searchController.search(StringDecoder.decode(-79123346558397L), false);
                } else if (s.length() >= 3) {
                    searchController.search(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focus and keyboard are requested before show(). The window's SOFT_INPUT_STATE_VISIBLE
        // set above also asks for the keyboard.
        binding.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(InputMethodManager.class);
        imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT);
        searchController.setupForSelection(binding.emptyView, new CoworkerClickListener() {
            @Override
            public void onCoworkerClicked(Coworker coworker) {
                // Only coworkers with block type 0 are returned. Tapping any other does nothing
                // and the dialog stays open.
                if (coworker.getBlockType() == 0) {
                    listener.onCoworkerSelected(coworker, index);
                    dialog.dismiss();
                }
            }
        }, StringDecoder.decode(-75129026973117L), binding.loadingView);
        dialog.show();
    }

    /**
     * muestra el listado de coworkers
     *
     * @param activity    - activity base donde se muestra el dialog
     * @param tittle      - titulo del dialog
     * @param userSession - user session
     * @param coworkers   - listado de coworkers
     */
    public static void showCoworkerList(final BaseActivity activity, final String tittle, final UserSession userSession, final ArrayList<Coworker> coworkers) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        CoworkerSearchBinding binding = CoworkerSearchBinding.inflate(activity.getLayoutInflater());
        binding.title.setText(tittle);

        SearchController searchController = new SearchController(activity, binding.recyclerView, userSession, 3);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        // No search here; the list shows only the coworkers given.
        binding.searchInput.setVisibility(View.GONE);

        searchController.setCoworkers(coworkers);
        dialog.show();
    }

    /**
     * Muestra el selector de coworkers
     *
     * @param activity    - activity base donde se muestra el dialog
     * @param userSession - user session
     * @param requestKey  - codigo usado por la interfaz
     * @param sessionId   - id de la sesion que hace el request
     * @param tittle      - titulo
     */
    public static void showCoworkerSelector(final BaseActivity activity, final UserSession userSession, final String requestKey, final int sessionId, final String tittle) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        CoworkerSearchBinding binding = CoworkerSearchBinding.inflate(activity.getLayoutInflater());
        AppUtils.styleEditText(binding.searchInput);
        binding.title.setText(tittle);

        SearchController searchController = new SearchController(activity, binding.recyclerView, userSession, 3);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        // Here the keyboard search action calls searchAll instead of search.
        binding.searchInput.setOnEditorActionListener((TextView textView, int i, KeyEvent keyEvent) -> onSearchActionSubmit(searchController, textView, i, keyEvent));

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty and three or more characters trigger a search. One or two characters do
                // nothing.
                if (s.length() == 0) {
                    searchController.search(StringDecoder.decode(-79273670413757L), false);
                }

                if (s.length() >= 3) {
                    searchController.search(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchController.setupForRequest(requestKey, sessionId, dialog, binding.emptyView, new CoworkerClickListener() {
            @Override
            public void onCoworkerClicked(Coworker coworker) {
                // With profiles disabled in the session config, tapping a coworker does nothing.
                if (!userSession.getConfig().isProfileEnabled()) return;
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra(StringDecoder.decode(-320749616696765L), coworker);
                activity.startActivity(intent);
            }
        }, requestKey + sessionId);

        dialog.show();
    }

    /**
     * Muestra la seleccion de reacciones como love, like, angry, etc
     *
     * @param activity  - activity donde se muestra el dialog
     * @param headline  - headline
     * @param reactions - listado de reacciones
     * @param listener  - listener para asignar la selección
     */
    public static void showReactionPicker(BaseActivity activity, String headline, final ArrayList<Reaction> reactions, final ItemSelectionListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final ReactionPickerBinding binding = ReactionPickerBinding.inflate(inflater);
        binding.subtitle.setVisibility(View.GONE);

        binding.title.setText(headline);
        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();

        // Multiplying before dividing keeps precision: 1080 px gives 1080*95/100 = 1026. Dividing
        // first would give 950.
        int width = DisplayUtils.getScreenWidth(activity) * 95 / 100;

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels, not dp.
        gd.setCornerRadius(20);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(gd);
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = width;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        // Attributes are set before show(), so the dialog opens at the bottom with the custom
        // animation.
        dialog.getWindow().setAttributes(layoutParams);

        // A quarter of the dialog width less 10 dp. For example, 1026 px at density 3 gives 256 -
        // 30 = 226 px per icon.
        int dimen = width / 4 - DeviceInfo.dpToPx(10);

        for (Reaction reaction : reactions) {
            final ReactionItemBinding itemBinding = ReactionItemBinding.inflate(inflater);
            itemBinding.name.setText(reaction.getName());
            itemBinding.getRoot().setTag(reaction);

            ImageView imageView = itemBinding.getRoot().findViewById(R.id.icon);
            imageView.getLayoutParams().width = dimen;
            imageView.getLayoutParams().height = dimen;
            Glide.with(activity.getApplicationContext()).load(reaction.getImage()).into(imageView);

            // The listener receives the dialog and the dialog is not dismissed here. Closing it is
            // up to the listener.
            itemBinding.getRoot().setOnClickListener((view) -> onReactionClicked(listener, dialog, view));

            binding.itemsContainer.addView(itemBinding.getRoot());
        }

        dialog.show();
    }

    /**
     * Muestra la lista de user session ordenada dejando primero la sesion con el id indicado
     *
     * @param activity     - activity donde se muestra el dialog
     * @param sessions     - lista de sesiones de coworkers
     * @param sessionId    - id de session
     * @param itemListener -listener de seleccion
     */
    public static void showSortedItemPicker(BaseActivity activity, ArrayList<UserSession> sessions, String sessionId, ItemSelectionListener itemListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SortedPickerBinding binding = SortedPickerBinding.inflate(activity.getLayoutInflater());
        binding.title.setText(StringUtils.translate(StringDecoder.decode(-74639400701373L)));

        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();

        // The "none" button returns a null item.
        binding.noneButton.setText(StringUtils.translate(StringDecoder.decode(-74703825210813L)));
        binding.noneButton.setOnButtonClickListener((view -> onNoneSelected(itemListener, dialog, view)));
        binding.noneButton.setColorButton(AppUtils.primaryColor);

        AQuery pictureLoader = new AQuery(activity);

        // Moves the session whose id equals sessionId to the front. Every other pair compares as
        // 0, and Collections.sort is stable, so the rest keep the caller's order. The caller's
        // list is reordered in place.
        Collections.sort(sessions, (userSession, other) -> compareById(sessionId, userSession, other));

        SessionPickerAdapter pickerAdapter = new SessionPickerAdapter(binding.sessionList.getContext(), sessions, (view) -> onItemClickedDismiss(itemListener, dialog, view), pictureLoader, sessionId);

        binding.sessionList.setAdapter(pickerAdapter);

        binding.sessionList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so this runs once. setLayoutParams below triggers another layout
                // pass, which would call this again.
                binding.sessionList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.sessionList.getLayoutParams();

                // With more than two sessions the list gets a fixed height of 60% of its measured
                // width, for example 900 px wide gives 540 px. Two or fewer sessions simply wrap
                // their content.
                if (sessions.size() > 2) {
                    layoutParams.height = (int) (binding.sessionList.getMeasuredWidth() * 0.6f);
                } else {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                binding.sessionList.setLayoutParams(layoutParams);
            }
        });

        dialog.show();
        // The transparent background is set after show().
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Compara los ids para realizar el sort, dejando primero la sesion indicada
     *
     * @param sessionId   - id de la session
     * @param userSession - user session objetivo
     * @param other       - user session base
     * @return -1 si la primera es la indicada, 1 si lo es la segunda, 0 en otro caso
     */
    private static int compareById(String sessionId, UserSession userSession, UserSession other) {
        if (userSession.getId().equals(sessionId)) {
            return -1;
        } else if (other.getId().equals(sessionId)) {
            return 1;
        }

        return 0;
    }

    /**
     * Actualiza el texto de la animacion del award
     *
     * @param award            - award
     * @param coin             - moneda
     * @param binding          - binding de dialog
     * @param valueAnimator    - animator
     */
    private static void onAwardAnimationUpdate(Award award, Coin coin, AwardBinding binding, ValueAnimator valueAnimator) {
        final StringBuilder result = new StringBuilder();
        result.append(StringDecoder.decode(-78771159240125L));
        // Singular or plural is chosen by the final award value, not the number being animated. A
        // value of 1 always uses the singular name, even while the counter still shows 0.
        if (award.getValue() == 1) {
            result.append(valueAnimator.getAnimatedValue().toString());
            result.append(StringDecoder.decode(-78779749174717L));
            result.append(coin.getCoinName());
        } else {
            // Formats with the device locale. For example, 1500 shows as "1,500" in English and
            // "1.500" in Spanish.
            result.append(NumberFormat.getNumberInstance(Locale.getDefault()).format(valueAnimator.getAnimatedValue()));
            result.append(StringDecoder.decode(-78788339109309L));
            result.append(coin.getCoinNamePlural());
        }

        binding.coinText.setText(result.toString());
    }


    /**
     * Utilerìa para mostrar un picker que muestra el estatus
     *
     * @param activity     - activity donde se muestra el dialog
     * @param headline     - headline del dialog
     * @param statusList   - lista de estados
     * @param itemListener - listener para el retorno de la selección
     */
    public static void showStatusPicker(BaseActivity activity, String headline, final ArrayList<Status> statusList, final ItemSelectionListener itemListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        final ReactionPickerBinding binding = ReactionPickerBinding.inflate(inflater);
        binding.subtitle.setVisibility(View.GONE);

        binding.title.setText(headline);

        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        int width = DisplayUtils.getScreenWidth(activity) * 95 / 100;

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(20);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(gd);
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = width;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);

        int dimen = width / 4 - DeviceInfo.dpToPx(10);

        for (Status status : statusList) {
            final ReactionItemBinding itemBinding = ReactionItemBinding.inflate(inflater);
            itemBinding.name.setText(status.getName());

            // The name label is limited to the icon width so long names wrap under their own icon.
            itemBinding.name.getLayoutParams().width = dimen;
            itemBinding.icon.getLayoutParams().width = dimen;
            itemBinding.icon.getLayoutParams().height = dimen;

            itemBinding.getRoot().setTag(status);
            Glide.with(activity.getApplicationContext()).load(status.getImage()).into(itemBinding.icon);
            // Unlike the reaction picker, a status tap returns the status and closes the dialog.
            itemBinding.getRoot().setOnClickListener((view) -> onOptionPicked(itemListener, dialog, view));

            binding.itemsContainer.addView(itemBinding.getRoot());
        }

        dialog.show();
    }

    /**
     * Muestra un cuadro con un listado de opciones
     *
     * @param activity     - activity base donde se muestra el dialog
     * @param headline     - headline del dialog
     * @param strings      - strings que definen las opciones a mostrar en el dialog
     * @param itemListener - listener que define la opción seleccionada
     */
    public static void showStringList(BaseActivity activity, String headline, final List<String> strings, final ItemSelectionListener itemListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final ListDialogBinding binding = ListDialogBinding.inflate(inflater);
        binding.title.setText(headline);
        binding.subtitle.setText(StringUtils.translate(StringDecoder.decode(-74888508804541L)));
        binding.subtitle.setVisibility(View.VISIBLE);

        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();

        for (String string : strings) {
            // One row per string, in list order.
            final ItemRowBinding itemBinding = ItemRowBinding.inflate(inflater);
            itemBinding.text.setText(string);
            // The tag is the string itself, so the listener receives the tapped String.
            itemBinding.text.setTag(string);
            itemBinding.text.setOnClickListener((view) -> onTagSelected(itemListener, dialog, view));
            itemBinding.icon.setVisibility(View.GONE);

            binding.itemsContainer.addView(itemBinding.getRoot());
        }
        dialog.show();
    }

    /**
     * inicializa la animación de la cantidad de monedas ganada (award)
     *
     * @param award  award
     * @param coin   - moneda usada en el app
     * @param binding - binding del dialog
     * @param dialogInterface - interface client del dialog
     */
    private static void startAwardAnimation(Award award, Coin coin, AwardBinding binding, DialogInterface dialogInterface) {
        // With zero or a negative value nothing animates, and coinText is never written. Its
        // layout is hidden in that case.
        if (award.getValue() > 0) {
            // A single coin counts up in 500 ms. Any larger amount takes 1000 ms whatever its
            // size.
            int awardDuration = award.getValue() == 1 ? 500 : 1000;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, award.getValue());
            valueAnimator.setDuration(awardDuration);
            valueAnimator.addUpdateListener((valueAnimator1) -> onAwardAnimationUpdate(award, coin, binding, valueAnimator1));

            valueAnimator.start();
        }
    }

    /**
     * Muestra un alert dialog con un listado de items
     *
     * @param activity    - actividad contenedora del dialog
     * @param items       - listado de string con las descripciones requeridas
     * @param ttsListener - evento para manejo personalizado
     */
    public static void showItemsDialog(BaseActivity activity, String[] items, DialogInterface.OnClickListener ttsListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringUtils.translate(StringDecoder.decode(-72826924502461L))).setItems(items, ttsListener);

        builder.create().show();
    }

    /**
     * Muestra un dialog de búsqueda de coworkers para etiquetar
     *
     * @param activity  - activity que contendra el dialog
     * @param request   - user session
     * @param listener  - listener llamado al cerrar el dialog
     */
    public static void showSearchableCoworkers(BaseActivity activity, UserSession request, View.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        CoworkerSearchBinding binding = CoworkerSearchBinding.inflate(activity.getLayoutInflater());
        binding.title.setText(StringUtils.translate(StringDecoder.decode(-75167681678781L)));
        AppUtils.styleEditText(binding.searchInput);

        SearchController searchController = new SearchController(activity, binding.recyclerView, request, 5);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();
        binding.searchInput.setOnEditorActionListener((TextView textView, int i, KeyEvent keyEvent) -> onSearchAction(searchController, textView, i, keyEvent));
        binding.searchInput.setListener(() -> onSearchSubmit(searchController));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    searchController.search(StringDecoder.decode(-79269375446461L), false);
                }

                if (s.length() >= 3) {
                    searchController.search(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fires on every dismissal, including back and outside touches. The listener receives the
        // root view, not a button.
        dialog.setOnDismissListener((dialog1) -> onDialogDismissed(listener, binding, dialog1));
        searchController.setupForTagging(binding.emptyView, null, StringDecoder.decode(-75210631351741L), false, StringDecoder.decode(-75214926319037L));
        dialog.show();
    }

    /**
     * Recoge la entrada del usuario para requerimientos distintos
     *
     * @param input          - EditText de entrada
     * @param isDateFormat   - indica si se actualiza la respuesta con la fecha actual
     * @param presenter      - presenter de la respuesta
     * @param blockId        - id del bloque
     * @param questionObject - objeto de pregunta
     * @param dialog         - interfaz del dialog
     * @param whichButton    - boton seleccionado
     */
    private static void onSubmitInput(EditText input, boolean isDateFormat, BlockQuestionPresenter presenter, int blockId, ArrayList<BlockQuestion> questionObject, DialogInterface dialog, int whichButton) {
        String comment = input.getText().toString();
        // In date mode the text and current date go to updateTextAnswer, and blockId and questions
        // are not used.
        if (isDateFormat) {
            presenter.updateTextAnswer(comment, DateUtils.toApiString(Calendar.getInstance().getTime()));
        } else {
            presenter.submitAnswers(comment, blockId, questionObject);
        }
        dialog.dismiss();
    }

    /**
     * Muestra el apartado de votacion para su uso requerido
     *
     * @param activity        - activity base donde se muestra el dialog de votación
     * @param headline        - headline del dialog
     * @param itemListener    - listener para el manejo del voto
     * @param voteString      - string del voto en caso de requerir asignarlo
     * @param basicImageQuery - query de imagen para mostrar un avatar por default sobre el mensaje del voto
     */
    public static void showVoteDialog(BaseActivity activity, String headline, final ItemSelectionListener itemListener, final String voteString, final String basicImageQuery) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        AQuery loader = new AQuery(activity);
        VoteBinding binding = VoteBinding.inflate(activity.getLayoutInflater());
        AppUtils.tintCompoundButton(binding.anonymousCheck, Color.GRAY, AppUtils.primaryColor);

        if (!TextUtils.isEmpty(basicImageQuery)) {
            loader.id(binding.avatar).image(UrlUtils.buildUrl(basicImageQuery, StringDecoder.decode(-74974408150461L)), true, true);
        }

        binding.nameText.setText(voteString);
        binding.anonymousCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onVoteToggled(binding, basicImageQuery, loader, voteString, buttonView, isChecked));


        binding.title.setText(headline);

        builder.setPositiveButton(StringUtils.translate(StringDecoder.decode(-75000177954237L)), (dialog, which) -> onVoteConfirm(binding, itemListener, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-75043127627197L)), (dialog, which) -> onDismissEighth(dialog, which));

        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();
        binding.optionOne.setOnClickListener((view) -> onStatusClicked(binding, dialog, view));
        binding.optionTwo.setOnClickListener((View view) -> onAlternateClicked(binding, dialog, view));
        binding.optionThree.setOnClickListener((View view) -> onTertiaryClicked(binding, dialog, view));

        dialog.show();
        // Disabled until a rating is tapped, because onRatingSelected enables it. Confirming
        // therefore always carries a value of 1, 2 or 3.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Muestra el listado de opciones del dialog para su uso requerido
     *
     * @param activity - activity con el dialog
     * @param listener - listener del click
     * @param items    - items de la lista
     */
    public static void showListDialog(BaseActivity activity, DialogInterface.OnClickListener listener, String[] items) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringUtils.translate(StringDecoder.decode(-74789724556733L))).setItems(items, listener);

        builder.create().show();
    }

    /**
     * Confirma el input del dialog y regresa el listener para el flujo requerido
     *
     * @param binding     - binding del dialog
     * @param mListener   - listener del input
     * @param activity   - actividad
     * @param dialog      - interfaz del dialog
     * @param whichButton - boton usado
     */
    private static void onInputConfirm(TextInputBinding binding, InputDialogCallbacks.ResultListener mListener, BaseActivity activity, DialogInterface dialog, int whichButton) {
        // Empty input shows an error message, but this dialog still closes.
        if (binding.input.getText() != null && !TextUtils.isEmpty(binding.input.getText().toString())) {
            mListener.onResult(binding.input.getText().toString(), null);
        } else {
            //Mostrar mensaje de formato inválido
            showMessageDialog(activity, StringUtils.translate(StringDecoder.decode(-78925778062781L)), StringUtils.translate(StringDecoder.decode(-78951547866557L)));
        }

        dialog.dismiss();
    }

    /**
     * Muestra un dialogo con opciones de renombramiento de documento
     *
     * @param activity - activity del dialog
     * @param document - documento a editar
     * @param listener - listener para el manejo del renombrado
     */
    public static void showRenameDocumentDialog(final BaseActivity activity, final Document document, final DocumentRenameListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(document.getName());
        builder.setMessage(StringUtils.translate(StringDecoder.decode(-75927890890173L)));

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DeviceInfo.dpToPx(20), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        final EditText firstEditText = new EditText(activity);
        firstEditText.setHint(StringUtils.translate(StringDecoder.decode(-76009495268797L)));
        firstEditText.setSingleLine(true);
        firstEditText.setMaxLines(1);
        firstEditText.setLines(1);
        firstEditText.setLayoutParams(params);
        linearLayout.addView(firstEditText);
        AppUtils.styleEditText(firstEditText);


        final EditText secondEditText = new EditText(activity);
        secondEditText.setHint(StringUtils.translate(StringDecoder.decode(-76103984549309L)));
        secondEditText.setSingleLine(true);
        secondEditText.setMaxLines(1);
        secondEditText.setLines(1);
        secondEditText.setLayoutParams(params);
        linearLayout.addView(secondEditText);
        AppUtils.styleEditText(secondEditText);

        builder.setView(linearLayout);

        builder.setPositiveButton(StringUtils.translate(StringDecoder.decode(-76181293960637L)), (dialog, which) -> onRenameDocConfirm(firstEditText, secondEditText, listener, document, dialog, which));
        builder.setNegativeButton(StringDecoder.decode(-76202768797117L), (dialog, which) -> onCancelTenth(dialog, which));

        final AlertDialog dialog = builder.create();

        dialog.show();
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The button stays grey and disabled until the first field has text. The second field may
        // stay empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first field gates the button.
                if (!TextUtils.isEmpty(firstEditText.getText().toString())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Muestra un listado de opciones de texto para los casos de uso donde se requiere un listado
     *
     * @param activity      - activity contendora
     * @param listenerClick - interface del listener
     * @param items         - valores en texto
     */
    public static void showListDialogAlt(BaseActivity activity, DialogInterface.OnClickListener listenerClick, String[] items) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringUtils.translate(StringDecoder.decode(-74858444033469L))).setItems(items, listenerClick);
        builder.create().show();
    }

    /**
     * Muestra un dialog con las opciones de renombramiento de perfil
     *
     * @param activity - activity donde se muestra el dialog
     * @param profile  - perfil
     * @param listener - listener para el manejo del nuevo nombre del perfil
     */
    public static void showRenameProfileDialog(BaseActivity activity, final DocumentProfile profile, final ProfileRenameListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(profile.getFileName());
        builder.setMessage(StringUtils.translate(StringDecoder.decode(-76232833568189L)));

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DeviceInfo.dpToPx(20), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText firstEditText = new EditText(activity);
        firstEditText.setHint(StringUtils.translate(StringDecoder.decode(-76348797685181L)));
        firstEditText.setSingleLine(true);
        firstEditText.setMaxLines(1);
        firstEditText.setLines(1);
        firstEditText.setLayoutParams(params);
        linearLayout.addView(firstEditText);

        AppUtils.styleEditText(firstEditText);

        final EditText secondEditText = new EditText(activity);
        secondEditText.setHint(StringUtils.translate(StringDecoder.decode(-76443286965693L)));
        secondEditText.setSingleLine(true);
        secondEditText.setMaxLines(1);
        secondEditText.setLines(1);
        secondEditText.setLayoutParams(params);
        linearLayout.addView(secondEditText);

        AppUtils.styleEditText(secondEditText);

        builder.setView(linearLayout);

        builder.setPositiveButton(StringUtils.translate(StringDecoder.decode(-76520596377021L)), (dialog, which) -> onRenameProfileConfirm(firstEditText, secondEditText, listener, profile, dialog, which));
        builder.setNegativeButton(StringDecoder.decode(-76542071213501L), (dialog, which) -> onCancelEleventh(dialog, which));

        final AlertDialog dialog = builder.create();

        dialog.show();
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(firstEditText.getText().toString())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Muestra un dialog para el ingreso de un numero
     *
     * @param activity    - activity que contiene el dialo
     * @param title       - titulo
     * @param message     - mensaje
     * @param okButton    - primer valor devuelto al listener
     * @param cancelButon - segundo valor devuelto al listener
     * @param listener    - listener que escucha al numero ingresado
     */
    public static void showNumberInputDialog(BaseActivity activity, String title, String message, String okButton, String cancelButon, final NumberInputListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(message);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DeviceInfo.dpToPx(20), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText firstEditText = new EditText(activity);
        // TYPE_CLASS_NUMBER plus an unsigned, non-decimal DigitsKeyListener: "-5" and "1.5" cannot
        // be typed.
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        firstEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));

        firstEditText.setHint(title);
        firstEditText.setSingleLine(true);
        firstEditText.setMaxLines(1);
        firstEditText.setLines(1);
        firstEditText.setLayoutParams(params);
        linearLayout.addView(firstEditText);
        AppUtils.styleEditText(firstEditText);

        builder.setView(linearLayout);

        // okButton and cancelButon are not labels here. They are passed back unchanged as the
        // listener's extra values.
        builder.setPositiveButton(StringUtils.translate(StringDecoder.decode(-75867761348029L)), (dialog, which) -> onNumberConfirmTwo(firstEditText, listener, okButton, cancelButon, dialog, which));
        builder.setNegativeButton(StringDecoder.decode(-75897826119101L), (dialog, which) -> onCancelTwelfth(dialog, which));

        final AlertDialog dialog = builder.create();
        dialog.show();
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(firstEditText.getText().toString())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Define el estado del boton de accion del dialog
     *
     * @param dialog  - interface del dialog
     * @param enabled - estado del boton
     */
    private static void setPositiveEnabled(AlertDialog dialog, boolean enabled) {
        // Keeps the enabled state and colour in step: accent when enabled, grey when disabled.
        if (enabled) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
        }
    }

    /**
     * Cuando se selecciona una opción, ejecuta el handle de la selección
     *
     * @param itemListener - listener para la opción seleccionada
     * @param dialog       - interfaz del dialog
     * @param view         - view de la selección
     */
    private static void onOptionSelected(ItemSelectionListener itemListener, AlertDialog dialog, View view) {
        itemListener.onItemSelected(view.getTag(), null);
        dialog.dismiss();
    }

    /**
     * Selecciona a traves de estados la imagen seleccionada
     *
     * @param highlightImage  - vista a escalar
     * @param image   - vista a escalar
     * @param thirdImage - vista a escalar
     */
    private static void selectRatingImage(ImageView highlightImage, ImageView image, ImageView thirdImage) {
        // Grows the tapped image to 1.4x over 100 ms, then resets the others. The tapped image
        // stays enlarged, because resetRatingStates only scales the other two back.
        highlightImage.animate().scaleX(1.4f).scaleY(1.4f).setDuration(100).withEndAction(() -> resetRatingStates(highlightImage, image, thirdImage));

        highlightImage.setSelected(true);
        image.setSelected(false);
        thirdImage.setSelected(false);
    }


    /**
     * Muestra una lista de popup de acuerdo a las opciones, aplicando los parametros de salida
     *
     * @param activity     - activity que lo contiene
     * @param view         - view origen
     * @param options      - opiones
     * @param defaultText  - texto default a mostrar
     * @param width        - ancho del popup en dp
     * @param verticalPos - parametro pasado al adapter
     * @param listener     - listener
     */
    public static void showPopupList(BaseActivity activity, View view, ArrayList<Object> options, String defaultText, int width, boolean verticalPos, AdapterView.OnItemClickListener listener) {
        // An empty options list shows nothing.
        if (activity == null || activity != null && !activity.isActive() || options.size() <= 0) {
            return;
        }

        final ListPopupWindow popupWindow = new ListPopupWindow(activity);
        PopupOptionsAdapter filterAdapter = new PopupOptionsAdapter(activity, R.layout.popupwindow, options, defaultText, verticalPos);
        popupWindow.setAdapter(filterAdapter);
        popupWindow.setAnchorView(view);
        // width is in dp and converted to pixels here.
        popupWindow.setWidth(DeviceInfo.dpToPx(width));
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, v, position, id) -> onPopupItemClicked(popupWindow, listener, parent, v, position, id));

        popupWindow.show();
    }

    /**
     * Muestra un dialog con una caja de texto de varias lineas para responder a un bloque de preguntas
     *
     * @param activity     - activity que contiene el dialog
     * @param isDateFormat - indica si se actualiza la respuesta con la fecha actual
     * @param text         - texto inicial
     * @param title        - titulo
     * @param message      - mensaje
     * @param positiveText - texto del boton positive
     * @param presenter    - presenter de la respuesta
     * @param blockId      - id del bloque
     * @param questions    - preguntas del bloque
     */
    public static void showBlockQuestionCommentDialog(BaseActivity activity, boolean isDateFormat, String text, String title, String message, String positiveText, BlockQuestionPresenter presenter, int blockId, ArrayList<BlockQuestion> questions) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DeviceInfo.dpToPx(20), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText input = new EditText(activity);
        // Prefilled text puts the cursor at the end.
        if (!TextUtils.isEmpty(text)) {
            input.setText(text);
            input.setSelection(input.getText().length());
        }
        input.setHint(StringDecoder.decode(-77959410421181L) + StringUtils.translate(StringDecoder.decode(-77968000355773L)) + StringDecoder.decode(-78006655061437L));
        input.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.background_layout_white_border, null));
        input.setSingleLine(false);
        // Enter inserts a new line instead of an editor action.
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setGravity(Gravity.START | Gravity.TOP);
        // Fixed at 5 lines; longer text scrolls inside the box.
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        input.setLayoutParams(params);
        linearLayout.addView(input);

        builder.setView(linearLayout);
        builder.setPositiveButton(positiveText, (dialog, which) -> onSubmitInput(input, isDateFormat, presenter, blockId, questions, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-78015244996029L)), (dialog, which) -> onCancelEighth(dialog, which));

        final AlertDialog dialog = builder.create();
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Al seleccionar una opcion, envia la seleccion al listener para aplicar el caso seleccionado
     *
     * @param popupWindow - ayuda a controlar la interfaz de la seleccion
     * @param listener    - listener
     * @param parent      - padre de la opción
     * @param v           - vista de la opción tocada
     * @param position    - posición de la opción seleccionada
     * @param id          - id
     */
    private static void onPopupItemClicked(ListPopupWindow popupWindow, AdapterView.OnItemClickListener listener, AdapterView parent, View v, int position, long id) {
        // The popup closes before the listener runs, so the listener may open another popup.
        popupWindow.dismiss();
        listener.onItemClick(parent, v, position, id);
    }

    /**
     * Muestra el filter a través de un PopupView
     *
     * @param activity     - activity que lo contiene
     * @param filters      - opcioens de filtros
     * @param listener     - listener al tocar el filter
     */
    public static void showFilterDialog(BaseActivity activity, ArrayList<PopupItem> filters, PopupView.PopupListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        PopupView popupView = new PopupView(activity);
        popupView.setCancelable(true);
        popupView.setShowCloseButton(true);
        popupView.setTitle(StringUtils.translate(StringDecoder.decode(-75249286057405L)));
        popupView.setItems(filters);
        popupView.setListener(listener);
        popupView.show();
    }

    /**
     * Muestra un popup de acuerdo a los objetos y opciones proporcionadas
     *
     * @param activity       - activity que lo contiene
     * @param view           - origen del popup
     * @param options        - opciones
     * @param defaultText    - texto default
     * @param popupListener - listener
     */
    public static void showPopupListDefault(BaseActivity activity, View view, ArrayList<Object> options, String defaultText, AdapterView.OnItemClickListener popupListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        final ListPopupWindow popupWindow = new ListPopupWindow(activity);
        // Fixed 250 dp width and vertical layout off.
        PopupOptionsAdapter filterAdapter = new PopupOptionsAdapter(activity, R.layout.popupwindow, options, defaultText, false);
        popupWindow.setAdapter(filterAdapter);
        popupWindow.setAnchorView(view);
        popupWindow.setWidth(DeviceInfo.dpToPx(250));
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, v, position, id) -> onPopupDefaultItemClicked(popupWindow, popupListener, parent, v, position, id));

        popupWindow.show();
    }

    /**
     * Ejecuta el listener del boton principal y cierra el dialog
     *
     * @param listener - listener del boton
     * @param dialog   - dialog
     * @param view     - vista tocada
     */
    private static void onMainButtonClicked(View.OnClickListener listener, AlertDialog dialog, View view) {
        listener.onClick(view);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con sugerencias de habilidades para añadir una nueva
     *
     * @param activity     - activity que contiene el dialog
     * @param title        - titulo
     * @param skills       - habilidades sugeridas
     * @param itemListener - listener que recibe la habilidad ingresada
     */
    public static void showSkillDialog(BaseActivity activity, String title, ArrayList<Skill> skills, ItemSelectionListener itemListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SkillBinding binding = SkillBinding.inflate(activity.getLayoutInflater());
        binding.input.setHint(StringUtils.translate(StringDecoder.decode(-75309415599549L)));
        AppUtils.styleEditText(binding.input);
        binding.title.setText(title);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(StringUtils.translate(StringDecoder.decode(-75403904880061L)), (dialog, which) -> onSkillConfirm(binding, itemListener, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-75421084749245L)), (dialog, which) -> onCancelClick(dialog, which));
        final AlertDialog dialog = builder.create();

        // names keeps the order of skills.
        String[] names = new String[skills.size()];
        for (int i = 0; i < skills.size(); i++) {
            names[i] = skills.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
        binding.input.setAdapter(adapter);
        // Suggestions are offered per comma-separated token.
        binding.input.setTokenizer(new CommaTokenizer());
        binding.input.setOnItemClickListener((parent, view, position, id) -> onSuggestionClicked(adapter, binding, parent, view, position, id));

        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the enabled state follows the text. The colour set after show() stays the
                // accent colour.
                boolean hasText = !TextUtils.isEmpty(s);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Disabled after the watcher is attached, so the dialog opens with the button off until
        // the first edit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Cuando se selecciona un texto, devuelve su tag y cierra el dialog
     *
     * @param itemListener - listener de la seleccion
     * @param dialog       - dialog asociado
     * @param view         - vista tocada
     */
    private static void onTagSelected(ItemSelectionListener itemListener, AlertDialog dialog, View view) {
        itemListener.onItemSelected(view.getTag(), null);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con una caja de texto para editar un valor
     *
     * @param activity - activity que contiene el dialog
     * @param title    - titulo
     * @param message  - mensaje, si es nulo cambia el texto del boton positive
     * @param text     - texto inicial
     * @param listener - listener que recibe el texto ingresado
     */
    public static void showTextInputDialog(BaseActivity activity, String title, String message, String text, InputDialogCallbacks.ResultListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final TextInputBinding binding = TextInputBinding.inflate(activity.getLayoutInflater());
        binding.input.setText(text);
        String positiveMessage = StringUtils.translate(StringDecoder.decode(-75451149520317L));
        // The label depends only on whether the caller passed a null message, never on the message
        // shown later.
        if (message == null) {
            positiveMessage = StringUtils.translate(StringDecoder.decode(-75481214291389L));
        }
        AppUtils.styleEditText(binding.input);

        // The title is compared against decoded values. Three of them replace the message with a
        // localized text, and a fourth replaces it with a decoded raw text. The positive label was
        // already chosen above from the caller's message, so this override does not change it.
        if (!title.equals(StringDecoder.decode(-75502689127869L)) && !title.equals(StringDecoder.decode(-75541343833533L))
                && !title.equals(StringDecoder.decode(-75575703571901L))) {
            if (title.equals(StringDecoder.decode(-75640128081341L))) {
                message = StringDecoder.decode(-75678782787005L);
            }
        } else {
            message = StringUtils.translate(StringDecoder.decode(-75601473375677L));
        }

        binding.title.setText(title);
        binding.message.setText(message);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(positiveMessage, (dialog, which) -> onTextDialogConfirm(binding, listener, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-75695962656189L)), (dialog, which) -> onCloseDialog(dialog, which));

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        // Starts disabled even when text was prefilled. The first edit re-evaluates it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.input.getText() != null) {
                    boolean hasText = !TextUtils.isEmpty(binding.input.getText().toString());
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Accent colour is applied regardless of the enabled state.
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Lanza la busqueda al pulsar la accion de buscar del teclado
     *
     * @param searchController - controlador de la busqueda
     * @param textView         - caja de texto
     * @param actionId         - accion del teclado
     * @param keyEvent         - evento
     * @return siempre false
     */
    private static boolean onSearchAction(SearchController searchController, TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard search action searches. Returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchController.search(textView.getText().toString(), true);
        }
        return false;
    }

    /**
     * Ejecuta el listener del boton secundario y cierra el dialog
     *
     * @param listener - listener del boton
     * @param dialog   - dialog
     * @param view     - vista tocada
     */
    private static void onSecondaryButtonClicked(View.OnClickListener listener, AlertDialog dialog, View view) {
        listener.onClick(view);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con un spinner de opciones
     *
     * @param activity    - activity que contiene el dialog
     * @param title       - titulo
     * @param message     - mensaje, si es nulo cambia el texto del boton positive
     * @param selectedKey - clave de la opcion seleccionada inicialmente
     * @param items       - opciones disponibles
     * @param listener    - listener que recibe la clave seleccionada
     */
    public static void showSpinnerDialog(BaseActivity activity, String title, String message, String selectedKey, ArrayList<DefaultContent> items, InputDialogCallbacks.ResultListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SpinnerBinding binding = SpinnerBinding.inflate(activity.getLayoutInflater());
        String positiveMessage = StringUtils.translate(StringDecoder.decode(-75726027427261L));
        if (message == null) {
            positiveMessage = StringUtils.translate(StringDecoder.decode(-75756092198333L));
        }

        String[] values = new String[items.size()];
        // Stays -1 when no item key equals selectedKey. If several keys match, the last one wins.
        int selected = -1;
        for (int i = 0; i < items.size(); i++) {
            DefaultContent content = items.get(i);
            values[i] = content.getValue();
            if (content.getKey().equals(selectedKey)) {
                selected = i;
            }
        }

        binding.spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, values));
        binding.spinner.setSelection(selected);
        binding.title.setText(title);
        binding.message.setText(message);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(positiveMessage, (dialog, which) -> onSpinnerConfirm(listener, items, binding, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-75777567034813L)), (dialog, which) -> onDismissClick(dialog, which));

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        // Enabled by the spinner's first selection callback.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Al mostrarse el dialog de informacion, anima la imagen si existe
     *
     * @param image           - imagen del dialog
     * @param binding         - binding del dialog
     * @param dialogInterface - interfaz del dialog
     */
    private static void onInfoDialogShown(String image, InfoBinding binding, DialogInterface dialogInterface) {
        if (!TextUtils.isEmpty(image)) {
            scheduleAnimation(binding.image);
        }
    }

    /**
     * Muestra un dialog con el award obtenido y la animacion de las monedas ganadas
     *
     * @param activity - activity que contiene el dialog
     * @param award    - award
     * @param coin     - moneda usada en el app
     * @param color    - color del icono de cerrar
     * @param isNew    - indica si el award es nuevo
     */
    public static void showAwardDialog(BaseActivity activity, Award award, Coin coin, int color, boolean isNew) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AwardBinding binding = AwardBinding.inflate(activity.getLayoutInflater());
        // Tints only the close icon.
        binding.closeIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (isNew) {
            binding.dateText.setText(StringUtils.translate(StringDecoder.decode(-78333072575933L)));
            binding.newBadge.setVisibility(View.VISIBLE);
        } else {
            // When not new, the award date is reformatted for display.
            binding.dateText.setText(DateUtils.reformatDate(award.getDate(), StringDecoder.decode(-78401792052669L), StringDecoder.decode(-78487691398589L)));
            binding.newBadge.setVisibility(View.GONE);
        }
        binding.awardTitle.setText(award.getTitle());
        Glide.with(activity.getApplicationContext()).load(award.getImage()).into(binding.awardImage);
        if (award.getValue() > 0) {
            binding.coinLayout.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext()).load(coin.getCoinIcon()).into(binding.coinIcon);
            binding.coinText.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            binding.coinLayout.setVisibility(View.GONE);
        }

        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        binding.closeIcon.setOnClickListener(view -> onDismissView(dialog, view));
        // The count-up starts when the dialog shows, so it is visible from 0.
        dialog.setOnShowListener(dialogInterface -> startAwardAnimation(award, coin, binding, dialogInterface));
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Envia el texto ingresado y el estado del check si el texto no esta vacio
     *
     * @param binding  - binding del dialog
     * @param listener - listener del texto
     * @param dialog   - dialog
     * @param view     - vista tocada
     */
    private static void onTextCheckConfirm(TextCheckBinding binding, TextSubmitListener listener, AlertDialog dialog, View view) {
        String text = binding.input.getText().toString();
        // Empty text does nothing and the dialog stays open.
        if (!TextUtils.isEmpty(text)) {
            listener.onTextSubmitted(text, binding.checkBox.isChecked());
            dialog.dismiss();
        }
    }

    /**
     * Al seleccionar una opcion, envia la seleccion al listener para aplicar el caso seleccionado
     *
     * @param popupWindow - ayuda a controlar la interfaz de la seleccion
     * @param popupListener - listener de la opcion tocada
     * @param parent      - padre de la opción
     * @param v           - vista de la opción tocada
     * @param position    - posición de la opción seleccionada
     * @param id          - id
     */
    private static void onPopupDefaultItemClicked(ListPopupWindow popupWindow, AdapterView.OnItemClickListener popupListener, AdapterView parent, View v, int position, long id) {
        popupWindow.dismiss();
        popupListener.onItemClick(parent, v, position, id);
    }

    /**
     * Cuando se selecciona un item del dialog
     *
     * @param dialog - interfaz del dialog
     * @param listener - listener del picker
     * @param pair - objeto
     * @param v - vista de la opción tocada
     */
    private static void onItemPicked(AlertDialog dialog, ObjectPickListener listener, Pair pair, View v) {
        // The row shows the pair's key, but the listener receives its value.
        dialog.dismiss();
        listener.onObjectPicked(pair.getValue());
    }

    /**
     * Muestra un dialog con una caja de texto cuyo tipo de entrada se indica
     *
     * @param activity    -activity que contiene el dialog
     * @param title       - titulo
     * @param message     - mensaje
     * @param defaultText - texto default a mostrar
     * @param inputType   - tipo de entrada del edittext
     * @param listener    - listener de la seleccion
     */
    public static void showNumericInputDialog(BaseActivity activity, String title, String message, String defaultText, int inputType, final InputDialogCallbacks.ResultListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final TextInputBinding binding = TextInputBinding.inflate(activity.getLayoutInflater());
        binding.input.setText(defaultText);
        // The caller's inputType replaces the layout's.
        binding.input.setInputType(inputType);
        String positiveMessage = StringUtils.translate(StringDecoder.decode(-75807631805885L));

        AppUtils.styleEditText(binding.input);
        binding.title.setText(title);
        binding.message.setText(message);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(positiveMessage, (dialog, which) -> onInputConfirm(binding, listener, activity, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-75837696576957L)), (dialog, which) -> onDismissPressed(dialog, which));

        final AlertDialog dialog = builder.create();
        dialog.show();

        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Aplica animacion de escala al icono
     *
     * @param closeIcon close
     */
    private static void animateIconIn(ImageView closeIcon) {
        // Made visible first, then scaled from 0 to full size on both axes together over 150 ms.
        closeIcon.setVisibility(View.VISIBLE);
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(closeIcon, StringDecoder.decode(-78711029697981L), 0f, 1f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(closeIcon, StringDecoder.decode(-78741094469053L), 0f, 1f);

        animScaleX.setDuration(150);
        animScaleY.setDuration(150);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(animScaleX).with(animScaleY);
        scaleDown.start();
    }

    /**
     * Configuracion de muestra del dialog
     *
     * @param bottom        - imagen del dialog
     * @param binding        - binding del list
     * @param dialogInterface - interfaz del dialog
     */
    private static void onDialogShown(String bottom, OptionListBinding binding, DialogInterface dialogInterface) {
        if (!TextUtils.isEmpty(bottom)) {
            scheduleAnimation(binding.image);
        }
    }

    /**
     * Muestra los dates de acuerdo al concurrente manejado
     *
     * @param activity   - activity inicano
     * @param headline   - headline del dialog
     * @param dates      - dates disponibles
     * @param selectedDate - listener de la fecha seleccionada
     */
    public static void showDateList(BaseActivity activity, String headline, List<ConcurrentDate> dates, final ItemSelectionListener selectedDate) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        ListDialogBinding binding = ListDialogBinding.inflate(inflater);
        binding.title.setText(headline);
        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();
        for (ConcurrentDate date : dates) {
            ItemRowBinding itemBinding = ItemRowBinding.inflate(inflater);
            itemBinding.text.setText(date.getDateFormatted());
            itemBinding.icon.setVisibility(View.GONE);
            itemBinding.getRoot().setTag(date);
            // The tag is the ConcurrentDate object, which the listener receives.
            itemBinding.getRoot().setOnClickListener((view -> onOptionSelected(selectedDate, dialog, view)));
            binding.itemsContainer.addView(itemBinding.getRoot());

            View lineView = new View(activity);
            // The divider is 1 px, not 1 dp, and one also follows the last row.
            lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            lineView.setBackgroundColor(Color.LTGRAY);
            binding.itemsContainer.addView(lineView);
        }

        dialog.show();
    }

    /**
     * Muestra un mensaje de acuerdo a la actividad donde se contiene
     *
     * @param activity - activity padre
     */
    public static void showSimpleMessage(BaseActivity activity) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        AlertDialog dialog = builder.create();
        dialog.setTitle(StringUtils.translate(StringDecoder.decode(-72698075483581L)));
        dialog.setMessage(StringUtils.translate(StringDecoder.decode(-72723845287357L)));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog1, which) -> dialog1.dismiss());

        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Cuando se selecciona un item, se almacena su valor
     *
     * @param itemListener - listener del item
     * @param dialog       - dialog asociado
     * @param view         - view origen del picker
     */
    private static void onOptionClicked(ItemSelectionListener itemListener, AlertDialog dialog, View view) {
        itemListener.onItemSelected(view.getTag(), null);
        dialog.dismiss();
    }

    /**
     * Cuando se toca un ticket, se devuelve junto con el dialog sin cerrarlo
     *
     * @param itemListener - listener del ticket
     * @param dialog       - dialog asociado
     * @param view         - vista con el ticket como tag
     */
    private static void onTicketClicked(ItemSelectionListener itemListener, AlertDialog dialog, View view) {
        // The listener receives the dialog and must close it itself.
        itemListener.onItemSelected((AssignableTicket) view.getTag(), dialog);
    }

    /**
     * Filtra los tickets al pulsar la accion de buscar del teclado
     *
     * @param assignable - lista de tickets
     * @param textView   - caja de texto
     * @param actionId   - accion del teclado
     * @param keyEvent   - evento
     * @return siempre false
     */
    private static boolean onTicketSearchAction(AssignableTicketList assignable, TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard search action filters. Returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            assignable.filter(textView.getText().toString(), true);
        }
        return false;
    }

    /**
     * Muestra un dialog de informacion con imagen, boton principal y boton secundario opcional
     *
     * @param activity          - activity que contiene el dialog
     * @param headline          - titulo
     * @param heading           - mensaje en html
     * @param image             - imagen (id de recurso o url)
     * @param buttonText        - texto del boton principal
     * @param secondaryText     - si no esta vacio se muestra el boton secundario
     * @param color             - color de los botones
     * @param listener          - listener del boton principal
     * @param secondaryListener - listener del boton secundario
     * @param cancelable        - indica si el dialog se puede cancelar
     */
    public static void showInfoDialog(BaseActivity activity, String headline, String heading, String image, String buttonText, String secondaryText, int color, View.OnClickListener listener, View.OnClickListener secondaryListener, boolean cancelable) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        InfoBinding binding = InfoBinding.inflate(activity.getLayoutInflater());

        // Without a headline, the title is hidden and the message gets 50 dp top margin.
        if (TextUtils.isEmpty(headline)) {
            binding.title.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) binding.message.getLayoutParams()).setMargins(DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(50), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(20));
        } else {
            binding.title.setText(headline);
        }

        binding.message.setText(AppUtils.trimSpanned(Html.fromHtml(heading)));
        binding.message.setLinkTextColor(AppUtils.primaryColor);
        binding.message.setHighlightColor(AppUtils.highlightColor);
        binding.message.setTextIsSelectable(true);
        binding.message.setMovementMethod(LinkMovementMethod.getInstance());
        binding.mainButton.setText(buttonText);
        binding.mainButton.setColorButton(color);
        // The secondary button needs both a non-empty secondaryText and a listener. Its label is
        // always the decoded localized text, so secondaryText only acts as a switch.
        if (!TextUtils.isEmpty(secondaryText) && secondaryListener != null) {
            binding.secondaryButton.setText(StringUtils.translate(StringDecoder.decode(-78539231006141L)));
            binding.secondaryButton.setTextColor(color);
            binding.secondaryButton.setVisibility(View.VISIBLE);
        } else {
            binding.secondaryButton.setVisibility(View.GONE);
        }

        binding.image.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(image)) {
            RequestOptions imageOptions = ((RequestOptions) new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                    .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DeviceInfo.dpToPx(30)));

            // A string of digits, such as String.valueOf(R.drawable.x), loads as a resource id.
            // Anything that does not parse as an int is handed to the loader as a path or URL.
            try {
                int resId = Integer.parseInt(image);
                // Both image sources are drawn at 60 dp square.
                Glide.with(activity.getApplicationContext()).load(resId).apply(imageOptions).override(DeviceInfo.dpToPx(60), DeviceInfo.dpToPx(60)).into(binding.image);
            } catch (NumberFormatException e) {
                Glide.with(activity.getApplicationContext()).load(image).apply(imageOptions).override(DeviceInfo.dpToPx(60), DeviceInfo.dpToPx(60)).into(binding.image);
            }
        } else {
            // With no image the title gets fresh LinearLayout params with 20 dp above and below.
            // These replace its previous params entirely.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DeviceInfo.dpToPx(20), 0, DeviceInfo.dpToPx(20));
            binding.title.setLayoutParams(params);
        }

        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        if (listener != null) {
            binding.mainButton.setOnButtonClickListener(view -> onMainButtonClicked(listener, dialog, view));
        } else {
            // Without a listener, the main button only closes the dialog.
            binding.mainButton.setOnButtonClickListener(view -> dismissOnClick(dialog, view));
        }
        if (secondaryListener != null) {
            binding.secondaryButton.setOnClickListener(view -> onSecondaryButtonClicked(secondaryListener, dialog, view));
        }
        dialog.setCancelable(cancelable);
        // The image animation waits until the dialog is on screen.
        dialog.setOnShowListener(dialogInterface -> onInfoDialogShown(image, binding, dialogInterface));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Muestra un dialog con una caja de texto y un check opcional
     *
     * @param activity    - activity que contiene el dialog
     * @param title       - titulo
     * @param buttonText  - texto del boton
     * @param hint        - hint de la caja de texto
     * @param checkText   - texto del check
     * @param showCheck   - indica si se muestra el check
     * @param color       - color de la caja de texto y del check
     * @param buttonColor - color del boton
     * @param listener    - listener del texto ingresado
     * @param cancelable  - indica si el dialog se puede cancelar
     */
    public static void showTextCheckDialog(BaseActivity activity, String title, String buttonText, String hint, String checkText, boolean showCheck, int color, int buttonColor, TextSubmitListener listener, boolean cancelable) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextCheckBinding binding = TextCheckBinding.inflate(activity.getLayoutInflater());
        binding.title.setText(title);
        AppUtils.styleEditText(binding.input, color);
        binding.input.setHint(hint);
        binding.confirmButton.setText(buttonText);
        binding.confirmButton.setColorButton(buttonColor);
        if (showCheck) {
            binding.checkBox.setVisibility(View.VISIBLE);
            binding.checkBox.setText(checkText);
            AppUtils.tintCompoundButton(binding.checkBox, Color.GRAY, color);
        } else {
            binding.checkBox.setVisibility(View.GONE);
        }

        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        if (listener != null) {
            binding.confirmButton.setOnButtonClickListener(view -> onTextCheckConfirm(binding, listener, dialog, view));
        }
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Envia el numero ingresado dentro de un bundle
     *
     * @param binding     - binding del dialog
     * @param listener    - listener del bundle
     * @param dialog      - interfaz del dialog
     * @param whichButton - boton usado
     */
    private static void onNumberDialogConfirm(TextInputBinding binding, BundleListener listener, DialogInterface dialog, int whichButton) {
        Bundle bundle = new Bundle();
        // The listener is always called. The bundle is empty when the text is null.
        if (binding.input.getText() != null) {
            bundle.putString(StringDecoder.decode(-78689554861501L), binding.input.getText().toString());
        }
        listener.onBundleReady(bundle);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con una lista de opciones
     *
     * @param activity   - activity donde se muestra la lista
     * @param headline   - headline
     * @param heading    - mensaje del top
     * @param bottom     - imagen (id de recurso o url)
     * @param closingMsg - texto del boton de cerrar
     * @param mainColor   - color aplicado a los items del dialog
     * @param options    - listado de opciones
     * @param listener   - listener
     */
    public static void showOptionList(BaseActivity activity, String headline, String heading, String bottom, String closingMsg, int mainColor, ArrayList<Pair> options, ObjectPickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated without a parent; the dialog supplies the window.
        OptionListBinding binding = OptionListBinding.inflate(activity.getLayoutInflater(), null, false);

        if (TextUtils.isEmpty(headline)) {
            binding.title.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) binding.message.getLayoutParams()).setMargins(DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(50), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(20));
        } else {
            binding.title.setText(headline);
        }

        binding.message.setText(AppUtils.trimSpanned(Html.fromHtml(heading)));
        binding.message.setLinkTextColor(AppUtils.primaryColor);
        binding.message.setHighlightColor(AppUtils.highlightColor);
        binding.message.setTextIsSelectable(true);
        binding.message.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(closingMsg)) {
            binding.closeText.setText(closingMsg);
            binding.closeText.setTextColor(mainColor);
            binding.closeText.setVisibility(View.VISIBLE);
        } else {
            binding.closeText.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the image's space in the layout. animateIconIn makes it visible once the
        // dialog is shown.
        binding.image.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(bottom)) {
            RequestOptions options1 = ((RequestOptions) new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                    .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DeviceInfo.dpToPx(30)));

            try {
                int resId = Integer.parseInt(bottom);
                Glide.with(activity.getApplicationContext()).load(resId).apply(options1).override(DeviceInfo.dpToPx(60), DeviceInfo.dpToPx(60)).into(binding.image);
            } catch (NumberFormatException e) {
                Glide.with(activity.getApplicationContext()).load(bottom).apply(options1).override(DeviceInfo.dpToPx(60), DeviceInfo.dpToPx(60)).into(binding.image);
            }
        } else {
            ((ConstraintLayout.LayoutParams) binding.title.getLayoutParams()).setMargins(0, DeviceInfo.dpToPx(60), 0, DeviceInfo.dpToPx(30));
        }

        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        binding.closeText.setOnClickListener((View.OnClickListener) view -> onDismissThird(dialog, view));


        // A divider goes before every row. There is one above the first option and none after the
        // last.
        for (final Pair option : options) {
            View dividerView = new View(activity);
            dividerView.setBackgroundColor(activity.getResources().getColor(R.color.text_hint));
            dividerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.dpToPx(1)));
            binding.optionsContainer.addView(dividerView);

            ItemRowBinding rowBinding = ItemRowBinding.inflate(activity.getLayoutInflater(), null, false);
            rowBinding.icon.setVisibility(View.GONE);
            rowBinding.text.setText(option.getKey());
            rowBinding.text.setGravity(Gravity.CENTER);
            rowBinding.text.setTextColor(mainColor);
            rowBinding.getRoot().setOnClickListener((view -> onItemPicked(dialog, listener, option, view)));

            binding.optionsContainer.addView(rowBinding.getRoot());
        }

        // Back and outside touches are ignored. If closingMsg is empty the close text is hidden,
        // so only picking an option closes the dialog.
        dialog.setCancelable(false);

        dialog.setOnShowListener((dialogInterface -> onDialogShown(bottom, binding, dialogInterface)));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.show();
    }

    /**
     * Lanza la busqueda de coworkers al pulsar la accion de buscar del teclado
     *
     * @param searchController - controlador de la busqueda
     * @param textView         - caja de texto
     * @param actionId         - accion del teclado
     * @param keyEvent         - evento
     * @return siempre false
     */
    private static boolean onCoworkerSearchAction(SearchController searchController, TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchController.search(textView.getText().toString(), true);
        }
        return false;
    }

    /**
     * Muestra el detalle de un item comparativo con sus periodos solicitados
     *
     * @param activity - activity que contiene el dialog
     * @param item     - item comparativo
     * @param color    - color del icono de cerrar
     * @param type     - tipo de comparativa, define el subtitulo
     */
    public static void showComparativeDialog(BaseActivity activity, ComparativeItem item, int color, int type) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AvatarColorGenerator colorGenerator = new AvatarColorGenerator();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ComparativeBinding binding = ComparativeBinding.inflate(activity.getLayoutInflater());
        binding.closeIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        binding.name.setText(item.getName());
        if (!TextUtils.isEmpty(item.getEmail())) {
            binding.email.setVisibility(View.VISIBLE);
            binding.email.setText(item.getEmail());
        }

        // An empty image or one containing the decoded marker both fall back to initials. Their
        // colour comes from the name, so the same name always gets the same colour.
        if (TextUtils.isEmpty(item.getImage())) {
            binding.avatar.setVisibility(View.GONE);
            binding.initialsLayout.setVisibility(View.VISIBLE);
            binding.initialsLayout.getBackground()
                    .setColorFilter(Color.parseColor(colorGenerator.getColor(activity, item.getName())), PorterDuff.Mode.SRC_ATOP);
            binding.initials.setText(AppUtils.getInitials(item.getName()));
        } else if (item.getImage().contains(StringDecoder.decode(-77242150882749L))) {
            binding.avatar.setVisibility(View.GONE);
            binding.initialsLayout.setVisibility(View.VISIBLE);
            binding.initialsLayout.getBackground()
                    .setColorFilter(Color.parseColor(colorGenerator.getColor(activity, item.getName())), PorterDuff.Mode.SRC_ATOP);
            binding.initials.setText(AppUtils.getInitials(item.getName()));
        } else {
            binding.avatar.setVisibility(View.VISIBLE);
            binding.initialsLayout.setVisibility(View.GONE);
            Glide.with(activity.getApplicationContext()).load(item.getImage()).into(binding.avatar);
        }

        // Type 1 picks one subtitle; every other type gets the second.
        if (type == 1) {
            binding.subtitle.setText(StringUtils.translate(StringDecoder.decode(-77276510621117L)));
        } else {
            binding.subtitle.setText(StringUtils.translate(StringDecoder.decode(-77315165326781L)));
        }

        // With no periods only the empty text is shown.
        if (item.getRequestedPeriods().size() > 0) {
            binding.emptyText.setVisibility(View.GONE);
            for (ComparativeRequest request : item.getRequestedPeriods()) {
                LinearLayout periodLayout = new LinearLayout(activity);
                periodLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                periodLayout.setOrientation(LinearLayout.HORIZONTAL);
                periodLayout.setGravity(Gravity.CENTER_VERTICAL);

                ImageView circleView = new ImageView(activity);
                circleView.setImageResource(R.drawable.evaluations_icon_circle_on);
                // request.getColor() must be a colour string Color.parseColor accepts, for example
                // "#FF0000". Anything else throws IllegalArgumentException.
                circleView.setColorFilter(Color.parseColor(request.getColor()), PorterDuff.Mode.SRC_ATOP);
                circleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView periodText = new TextView(activity);
                // At most 3 lines, ellipsized at the end.
                periodText.setMaxLines(3);
                periodText.setEllipsize(TextUtils.TruncateAt.END);
                String period = DateUtils.reformatDate(request.getStartRequestDate(), StringDecoder.decode(-77401064672701L),
                        StringDecoder.decode(-77448309312957L));
                String endDate = DateUtils.reformatDate(request.getEndRequestDate(), StringDecoder.decode(-77495553953213L),
                        StringDecoder.decode(-77542798593469L));
                // When start and end format to the same text, only one date is shown. Otherwise
                // the end date is appended after a decoded separator.
                if (!period.equals(endDate)) {
                    period = period + StringDecoder.decode(-77590043233725L) + endDate;
                }
                if (!TextUtils.isEmpty(request.getInfo())) {
                    period = period + StringDecoder.decode(-77607223102909L) + request.getInfo();
                }
                periodText.setText(period);

                periodLayout.addView(circleView);
                periodLayout.addView(periodText);
                binding.periodsContainer.addView(periodLayout);
            }
        } else {
            binding.emptyText.setVisibility(View.VISIBLE);
        }

        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        binding.closeIcon.setOnClickListener(view -> onCloseView(dialog, view));
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Muestra un mensaje con un boton de aceptar
     *
     * @param activity - activity que contiene el dialog
     * @param title    - titulo
     * @param message  - mensaje
     */
    public static void showMessageDialog(BaseActivity activity, String title, CharSequence message) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        // OK only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog1, which) -> onOkClicked(dialog1, which));
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Busca en todos los coworkers al pulsar la accion de buscar del teclado
     *
     * @param searchController - controlador de la busqueda
     * @param textView         - caja de texto
     * @param actionId         - accion del teclado
     * @param keyEvent         - evento
     * @return siempre false
     */
    private static boolean onSearchActionSubmit(SearchController searchController, TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchController.searchAll(textView.getText().toString());
        }
        return false;
    }

    /**
     * Envia la caja de texto al listener y cierra el dialog
     *
     * @param listener    - listener
     * @param input       - caja de texto
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onChangeDataConfirm(View.OnClickListener listener, EditText input, DialogInterface dialog, int whichButton) {
        listener.onClick(input);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con un solo boton
     *
     * @param activity   - activity que contiene el dialog
     * @param title      - titulo
     * @param message    - mensaje
     * @param buttonText - texto del boton
     * @param listener   - listener del boton
     */
    public static void showSingleButtonDialog(BaseActivity activity, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, listener);
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Muestra un toast al cancelar el cambio de datos y cierra el dialog
     *
     * @param activity    - activity
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onChangeDataCancel(BaseActivity activity, DialogInterface dialog, int whichButton) {
        // Cancelling shows a toast before closing.
        Toast.makeText(activity, StringUtils.translate(StringDecoder.decode(-78801224011197L)), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con un solo boton, indicando si se puede cancelar
     *
     * @param activity   - activity que contiene el dialog
     * @param title      - titulo
     * @param message    - mensaje
     * @param buttonText - texto del boton
     * @param listener   - listener del boton
     * @param cancelable - indica si el dialog se puede cancelar
     */
    public static void showCancelableSingleButtonDialog(BaseActivity activity, String title, String message, String buttonText, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, listener);
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Cuando no se selecciona ninguna opcion, se devuelve null y se cierra el dialog
     *
     * @param itemListener - listener de la seleccion
     * @param dialog       - dialog
     * @param view         - vista tocada
     */
    private static void onNoneSelected(ItemSelectionListener itemListener, AlertDialog dialog, View view) {
        // A null item means "none".
        itemListener.onItemSelected(null, null);
        dialog.dismiss();
    }

    /**
     * Envia el comentario ingresado y cierra el dialog
     *
     * @param input       - caja de texto
     * @param actions     - acciones del periodo
     * @param firstValue  - primer valor enviado con el comentario
     * @param secondValue - segundo valor enviado con el comentario
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onCommentConfirm(EditText input, PeriodDetailActions actions, int firstValue, int secondValue, DialogInterface dialog, int whichButton) {
        // Argument order: firstValue, text, secondValue. The dialog method takes secondValue
        // before firstValue.
        actions.dispatchAction(firstValue, input.getText().toString(), secondValue);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con 2 botones del color indicado
     *
     * @param activity     - activity que contiene el dialog
     * @param title        - titulo
     * @param message      - mensaje
     * @param positiveText - texto del boton positive
     * @param negativeText - texto del boton negative, cierra el dialog
     * @param color        - color de los botones
     * @param listener     - listener del boton positive
     */
    public static void showColoredTwoButtonDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, int color, DialogInterface.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (dialog1, which) -> onDismissAlt(dialog1, which));
        dialog.show();
        // A color of 0 leaves the default button colour.
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), color);
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), color);
    }

    /**
     * Muestra un dialog de confirmacion cuyo boton negative solo cierra el dialog
     *
     * @param activity     - activity que contiene el dialog
     * @param title        - titulo
     * @param message      - mensaje
     * @param positiveText - texto del boton positive
     * @param negativeText - texto del boton negative
     * @param listener     - listener del boton positive
     */
    public static void showConfirmDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (dialog1, which) -> onDismissDefault(dialog1, which));
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Cuando se selecciona un item, se devuelve su tag y se cierra el dialog
     *
     * @param itemListener - listener de la seleccion
     * @param dialog       - dialog
     * @param view         - vista tocada
     */
    private static void onItemClickedDismiss(ItemSelectionListener itemListener, AlertDialog dialog, View view) {
        itemListener.onItemSelected(view.getTag(), null);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con 2 botones y sus listeners
     *
     * @param activity         - activity que contiene el dialog
     * @param title            - titulo
     * @param message          - mensaje
     * @param positiveText     - texto del boton positive
     * @param negativeText     - texto del boton negative
     * @param positiveListener - listener del boton positive
     * @param negativeListener - listener del boton negative
     */
    public static void showTwoListenerDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Cuando se selecciona un estado, se devuelve su tag y se cierra el dialog
     *
     * @param itemListener - listener de la seleccion
     * @param dialog       - dialog
     * @param view         - vista tocada
     */
    private static void onOptionPicked(ItemSelectionListener itemListener, AlertDialog dialog, View view) {
        itemListener.onItemSelected(view.getTag(), null);
        dialog.dismiss();
    }

    /**
     * Cierra el dialog e informa al callback
     *
     * @param dialog   - dialog
     * @param callback - callback
     * @param view     - vista tocada
     */
    private static void onCloseableAction(AlertDialog dialog, DialogCallback callback, View view) {
        dialog.dismiss();
        callback.onClosed();
    }

    /**
     * Muestra un dialog con 2 botones, indicando si se puede cancelar
     *
     * @param activity         - activity que contiene el dialog
     * @param headline         - titulo
     * @param heading          - mensaje
     * @param positiveText     - texto del boton positive
     * @param negativeText     - texto del boton negative
     * @param listenerFinish   - listener del boton positive
     * @param listenerNegative - listener del boton negative
     * @param cancelable       - indica si el dialog se puede cancelar
     */
    public static void showCancelableDialogTwo(BaseActivity activity, String headline, String heading, String positiveText, String negativeText, DialogInterface.OnClickListener listenerFinish, DialogInterface.OnClickListener listenerNegative, boolean cancelable) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(cancelable);

        dialog.setTitle(headline);
        dialog.setMessage(heading);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listenerFinish);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, listenerNegative);

        dialog.show();

        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

    }

    /**
     * Al cambiar el check de voto anonimo, actualiza el avatar y el nombre mostrado
     *
     * @param binding         - binding del dialog
     * @param basicImageQuery - query de la imagen del avatar
     * @param loader          - cargador de imagenes
     * @param voteString      - texto del voto
     * @param buttonView      - check
     * @param isChecked       - estado del check
     */
    private static void onVoteToggled(VoteBinding binding, String basicImageQuery, AQuery loader, String voteString, CompoundButton buttonView, boolean isChecked) {
        // Unchecked shows the localized placeholder name and the default face icon. Checked
        // restores voteString and reloads the avatar when a query exists.
        if (!isChecked) {
            binding.nameText.setText(StringUtils.translate(StringDecoder.decode(-79033152245181L)));
            binding.avatar.setImageResource(R.drawable.wow_icon_face);
        } else {
            if (!TextUtils.isEmpty(basicImageQuery)) {
                loader.id(binding.avatar).image(UrlUtils.buildUrl(basicImageQuery, StringDecoder.decode(-79097576754621L)), true, true);
            }
            binding.nameText.setText(voteString);
        }
    }

    /**
     * Muestra un dialog de confirmacion cuyo boton negative solo cierra el dialog, indicando si se puede cancelar
     *
     * @param activity     - activity que contiene el dialog
     * @param title        - titulo
     * @param message      - mensaje
     * @param positiveText - texto del boton positive
     * @param negativeText - texto del boton negative
     * @param listener     - listener del boton positive
     * @param cancelable   - indica si el dialog se puede cancelar
     */
    public static void showCancelableConfirmDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (dialog1, which) -> onDismissCancel(dialog1, which));
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Confirma el voto con el valor seleccionado y el anonimato
     *
     * @param binding      - binding del dialog
     * @param itemListener - listener del voto
     * @param dialog       - dialog
     * @param whichButton  - boton usado
     */
    private static void onVoteConfirm(VoteBinding binding, ItemSelectionListener itemListener, DialogInterface dialog, int whichButton) {
        // Ratings are sent as "1", "2" or "3", in the order of optionOne, optionTwo and
        // optionThree.
        String value = binding.optionOne.isSelected() ? String.valueOf(1)
                : binding.optionTwo.isSelected() ? String.valueOf(2) : binding.optionThree.isSelected() ? String.valueOf(3) : null;
        // Vote receives the inverse of the check state.
        itemListener.onItemSelected(new Vote(!binding.anonymousCheck.isChecked(), value), null);
        dialog.dismiss();
    }

    /**
     * Envia la caja de texto al listener y cierra el dialog
     *
     * @param listener    - listener
     * @param input       - caja de texto
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onReasonConfirm(View.OnClickListener listener, EditText input, DialogInterface dialog, int whichButton) {
        listener.onClick(input);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con 3 botones, el neutral cierra el dialog
     *
     * @param activity         - activity que contiene el dialog
     * @param title            - titulo
     * @param message          - mensaje
     * @param positiveText     - texto del boton positive
     * @param negativeText     - texto del boton negative
     * @param neutralText      - texto del boton neutral
     * @param positiveListener - listener del boton positive
     * @param negativeListener - listener del boton negative
     */
    public static void showThreeButtonDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, String neutralText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, (dialog1, which) -> onDismissAction(dialog1, which));
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The neutral button, which only closes the dialog, is always red.
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), Color.RED);
    }

    /**
     * Muestra un listado de opciones que se puede cancelar
     *
     * @param activity - activity que contiene el dialog
     * @param items    - opciones
     * @param listener - listener de la opcion tocada
     */
    public static void showCancelableItemsDialog(BaseActivity activity, String[] items, DialogInterface.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle(StringUtils.translate(StringDecoder.decode(-74579271159229L)));
        builder.setItems(items, listener);
        // Cancelable: back and outside touches close without a selection.
        builder.show();
    }

    /**
     * Envia el pin ingresado dentro de un bundle
     *
     * @param binding     - binding del dialog
     * @param listener    - listener del bundle
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onPinConfirm(PinBinding binding, BundleListener listener, DialogInterface dialog, int whichButton) {
        Bundle bundle = new Bundle();
        String emptyPin = StringDecoder.decode(-78878533422525L);
        // Falls back to the decoded default when the field has no text.
        String pin = binding.pinInput.getText() != null ? binding.pinInput.getText().toString() : emptyPin;
        bundle.putString(StringDecoder.decode(-78882828389821L), pin);
        listener.onBundleReady(bundle);
        dialog.dismiss();
    }

    /**
     * Muestra un dialog para el ingreso de un numero, devuelto dentro de un bundle
     *
     * @param activity - activity que contiene el dialog
     * @param title    - titulo
     * @param message  - mensaje
     * @param listener - listener del bundle
     */
    public static void showNumberDialog(BaseActivity activity, String title, String message, BundleListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final TextInputBinding binding = TextInputBinding.inflate(activity.getLayoutInflater());
        binding.title.setText(title);
        binding.message.setText(message);
        binding.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        AppUtils.styleEditText(binding.input);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(StringUtils.translate(StringDecoder.decode(-78586475646397L)), (dialog, which) -> onNumberDialogConfirm(binding, listener, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-78659490090429L)), (dialog, which) -> onDismissSecond(dialog, which));

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = binding.input.getText() != null ? !TextUtils.isEmpty(binding.input.getText().toString()) : false;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Muestra un mensaje cuyos enlaces se pueden tocar
     *
     * @param activity - activity que contiene el dialog
     * @param title    - titulo
     * @param message  - mensaje con enlaces
     */
    public static void showLinkMessageDialog(BaseActivity activity, String title, String message) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(AppUtils.toLinkedText(message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog1, which) -> onDismissOk(dialog1, which));
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The message view exists only after show(). Links become clickable only with
        // LinkMovementMethod.
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Muestra un dialog para cambiar un dato, no cancelable
     *
     * @param activity     - activity que contiene el dialog
     * @param title        - titulo
     * @param positiveText - texto del boton positive
     * @param listener     - listener que recibe la caja de texto
     */
    public static void showChangeDataDialog(BaseActivity activity, String title, String positiveText, View.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_change_data, null);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView helpView = (TextView) view.findViewById(R.id.help);
        final EditText input = (EditText) view.findViewById(R.id.actv);
        AppUtils.styleEditText(input);
        titleView.setText(title);
        titleView.setGravity(Gravity.START);
        helpView.setText(StringUtils.translate(StringDecoder.decode(-78045309767101L)));
        helpView.setGravity(Gravity.START);
        builder.setView(view);
        builder.setPositiveButton(positiveText, (dialog, which) -> onChangeDataConfirm(listener, input, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-78088259440061L)), (dialog, which) -> onChangeDataCancel(activity, dialog, which));

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        // Applied after show(). Back and outside touches are ignored from then on, and only the
        // buttons close it.
        dialog.setCancelable(false);
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = !TextUtils.isEmpty(input.getText().toString());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Envia los datos del renombrado del documento y cierra el dialog
     *
     * @param firstInput  - primera caja de texto
     * @param secondInput - segunda caja de texto
     * @param listener    - listener del renombrado
     * @param document    - documento
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onRenameDocConfirm(EditText firstInput, EditText secondInput, DocumentRenameListener listener, Document document, DialogInterface dialog, int whichButton) {
        listener.onDocumentRenamed(document, firstInput.getText().toString(), secondInput.getText().toString());
        dialog.dismiss();
    }

    /**
     * Muestra un dialog con una caja de texto de varias lineas para comentar
     *
     * @param activity    - activity que contiene el dialog
     * @param secondValue - segundo valor enviado con el comentario
     * @param text        - texto inicial
     * @param firstValue  - primer valor enviado con el comentario
     * @param required    - indica si el comentario es obligatorio
     * @param title       - titulo
     * @param message     - mensaje
     * @param actions     - acciones del periodo
     */
    public static void showCommentDialog(BaseActivity activity, int secondValue, String text, int firstValue, boolean required, String title, String message, PeriodDetailActions actions) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DeviceInfo.dpToPx(20), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText input = new EditText(activity);
        if (!TextUtils.isEmpty(text)) {
            // Prefilled text gets decoded pieces appended, and the cursor moves to the end so
            // typing continues after them.
            input.setText(text + System.getProperty(StringDecoder.decode(-77615813037501L)) + StringDecoder.decode(-77680237546941L)
                    + System.getProperty(StringDecoder.decode(-77727482187197L)));
            input.setSelection(input.getText().length());
        }
        if (required) {
            input.setHint(StringUtils.translate(StringDecoder.decode(-77791906696637L)));
        } else {
            input.setHint(StringDecoder.decode(-77873511075261L) + StringUtils.translate(StringDecoder.decode(-77882101009853L))
                    + StringDecoder.decode(-77920755715517L));
        }
        input.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.background_layout_white_border, null));
        input.setSingleLine(false);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setGravity(Gravity.START | Gravity.TOP);
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        input.setLayoutParams(params);
        linearLayout.addView(input);

        builder.setView(linearLayout);
        builder.setPositiveButton(StringUtils.translate(StringDecoder.decode(-77929345650109L)), (dialog, which) -> onCommentConfirm(input, actions, firstValue, secondValue, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-77946525519293L)), (dialog, which) -> onCancelNinth(dialog, which));

        final AlertDialog dialog = builder.create();
        dialog.show();
        // A required comment starts disabled only when there is no prefilled text. Optional
        // comments are always enabled, and the watcher does nothing for them.
        if (required && TextUtils.isEmpty(input.getText().toString())) {
            setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
            applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        }

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (required) {
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                    } else {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Muestra un mensaje con un boton opcional, informando al callback al cerrarse
     *
     * @param activity   - activity que contiene el dialog
     * @param message    - mensaje, si esta vacio no se muestra el dialog
     * @param callback   - callback del dialog
     * @param showButton - indica si se muestra el boton
     */
    public static void showCloseableMessage(BaseActivity activity, String message, DialogCallback callback, boolean showButton) {
        // An empty message shows no dialog, and the callback is never called.
        if (activity == null || activity != null && !activity.isActive() || TextUtils.isEmpty(message)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        InfoCloseBinding binding = InfoCloseBinding.inflate(activity.getLayoutInflater());
        if (showButton) {
            binding.actionButton.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
        binding.message.setText(message);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setOnDismissListener(dialogInterface -> onDismissListener(callback, dialogInterface));
        // The action button closes the dialog and calls onClosed. The dismiss listener also fires
        // onDismissed.
        binding.actionButton.setOnClickListener(view -> onCloseableAction(dialog, callback, view));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Envia los datos del renombrado del perfil y cierra el dialog
     *
     * @param firstInput  - primera caja de texto
     * @param secondInput - segunda caja de texto
     * @param listener    - listener del renombrado
     * @param profile     - perfil
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onRenameProfileConfirm(EditText firstInput, EditText secondInput, ProfileRenameListener listener, DocumentProfile profile, DialogInterface dialog, int whichButton) {
        listener.onProfileRenamed(profile, firstInput.getText().toString(), secondInput.getText().toString());
        dialog.dismiss();
    }

    /**
     * Envia la caja de texto al listener y cierra el dialog
     *
     * @param listener    - listener
     * @param binding     - binding del dialog
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onPositiveConfirm(View.OnClickListener listener, TextInputBinding binding, DialogInterface dialog, int whichButton) {
        listener.onClick(binding.input);
        dialog.dismiss();
    }

    /**
     * Muestra una leyenda de colores con sus descripciones
     *
     * @param activity - activity que contiene el dialog
     * @param title    - titulo
     * @param items    - color (clave) y descripcion (valor)
     * @param color    - color del icono de cerrar
     */
    public static void showColorLegendDialog(BaseActivity activity, String title, ArrayList<BaseData> items, int color) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ColorLegendBinding binding = ColorLegendBinding.inflate(activity.getLayoutInflater());
        binding.closeIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        binding.title.setText(title);
        for (BaseData data : items) {
            LinearLayout rowLayout = new LinearLayout(activity);
            // Each row takes weight 1 in the legend container.
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setPadding(DeviceInfo.dpToPx(20), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(20), DeviceInfo.dpToPx(10));
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);

            ImageView circleView = new ImageView(activity);
            circleView.setImageResource(R.drawable.evaluations_icon_circle_on);
            // The key must be a colour string accepted by Color.parseColor. The value is the
            // description shown next to the circle.
            circleView.setColorFilter(Color.parseColor(data.getKey()), PorterDuff.Mode.SRC_ATOP);
            circleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView descriptionView = new TextView(activity);
            descriptionView.setText(data.getValue());

            rowLayout.addView(circleView);
            rowLayout.addView(descriptionView);
            binding.legendContainer.addView(rowLayout);
        }

        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        binding.closeIcon.setOnClickListener(view -> onDismissSeventh(dialog, view));
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Programa la animación de entrada de la imagen tras un breve retraso
     *
     * @param closeIcon - imagen a animar
     */
    private static void scheduleAnimation(ImageView closeIcon) {
        // Runs on the calling thread's looper after 150 ms. With the 150 ms scale, the image is
        // fully in about 300 ms after the dialog shows.
        new Handler().postDelayed((() -> animateIconIn(closeIcon)), 150);
    }

    /**
     * Muestra un dialog con una caja de texto de varias lineas para indicar un motivo
     *
     * @param activity     - activity que contiene el dialog
     * @param title        - titulo
     * @param message      - mensaje
     * @param positiveText - texto del boton positive
     * @param color        - color de los botones
     * @param required     - indica si el motivo es obligatorio
     * @param listener     - listener que recibe la caja de texto
     */
    public static void showReasonDialog(BaseActivity activity, String title, String message, String positiveText, int color, boolean required, View.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DeviceInfo.dpToPx(20), DeviceInfo.dpToPx(10), DeviceInfo.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText input = new EditText(activity);
        StringBuilder hint = new StringBuilder();
        hint.append(StringUtils.translate(StringDecoder.decode(-78118324211133L)));
        hint.append(StringDecoder.decode(-78199928589757L));
        if (required) {
            hint.append(StringUtils.translate(StringDecoder.decode(-78212813491645L)));
        } else {
            hint.append(StringUtils.translate(StringDecoder.decode(-78255763164605L)));
        }
        input.setHint(hint.append(StringDecoder.decode(-78294417870269L)).toString());
        input.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.background_layout_white_border, null));
        input.setSingleLine(false);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setGravity(Gravity.START | Gravity.TOP);
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12), DeviceInfo.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        input.setLayoutParams(params);
        linearLayout.addView(input);

        builder.setView(linearLayout);
        builder.setPositiveButton(positiveText, (dialog, which) -> onReasonConfirm(listener, input, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-78303007804861L)), (dialog, which) -> onCancelReason(dialog, which));

        final AlertDialog dialog = builder.create();
        dialog.show();
        // A required reason starts disabled only when empty. Once text is typed, the positive
        // button takes the primary colour, not color.
        if (required && TextUtils.isEmpty(input.getText().toString())) {
            setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
            setButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), color);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), color);
            setButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), color);
        }

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (required) {
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                    } else {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Restablece la opacidad y escala de las imagenes de valoracion
     *
     * @param highlightImage - imagen seleccionada
     * @param image          - imagen no seleccionada
     * @param thirdImage     - imagen no seleccionada
     */
    private static void resetRatingStates(ImageView highlightImage, ImageView image, ImageView thirdImage) {
        // The selected image stays fully opaque. The other two drop to half opacity and return to
        // 1.0 scale.
        highlightImage.setAlpha(1.0f);
        image.setAlpha(0.5f);
        image.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100);
        thirdImage.setAlpha(0.5f);
        thirdImage.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100);
    }

    /**
     * Muestra un popup con tres opciones y una opcion sin accion
     *
     * @param activity        - activity que contiene el popup
     * @param param           - valor insertado en el mensaje del popup
     * @param firstListener   - listener de la primera opcion
     * @param secondListener  - listener de la segunda opcion
     * @param thirdListener   - listener de la tercera opcion
     */
    public static void showPopupOptions(BaseActivity activity, String param, View.OnClickListener firstListener, View.OnClickListener secondListener, View.OnClickListener thirdListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        ArrayList list = new ArrayList<>();
        list.add(new DialogPopupOption(-1, StringUtils.translate(StringDecoder.decode(-74171249266109L)), AppUtils.primaryColor,
                firstListener));
        list.add(new DialogPopupOption(-1, StringUtils.translate(StringDecoder.decode(-74257148612029L)), AppUtils.primaryColor,
                secondListener));
        list.add(new DialogPopupOption(-1, StringUtils.translate(StringDecoder.decode(-74317278154173L)), AppUtils.primaryColor,
                thirdListener));
        list.add(new DialogPopupOption(-1, StringUtils.translate(StringDecoder.decode(-74364522794429L)), AppUtils.primaryColor,
                view -> onNoOpClick(view)));
        // The message joins localized text, a decoded separator and the app name, then param is
        // substituted.
        new OptionsPopupDialog(activity, StringDecoder.decode(-74433242271165L),
                AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-74437537238461L)) + StringDecoder.decode(-74570681224637L)
                        + activity.getString(R.string.app_name), param), list, false, false, false).show();
    }

    /**
     * Muestra un dialog para ingresar o crear un pin de 4 digitos
     *
     * @param activity       - activity que contiene el dialog
     * @param hasPin         - indica si se ingresa un pin existente o se crea uno nuevo
     * @param listener       - listener que recibe el pin
     * @param forgotListener - listener del boton neutral, solo si ya existe pin
     */
    public static void showPinDialog(BaseActivity activity, boolean hasPin, BundleListener listener, BundleListener forgotListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final PinBinding binding = PinBinding.inflate(activity.getLayoutInflater());
        if (hasPin) {
            builder.setTitle(StringUtils.translate(StringDecoder.decode(-76572135984573L)));
            binding.message.setText(StringUtils.translate(StringDecoder.decode(-76658035330493L)));
        } else {
            builder.setTitle(StringUtils.translate(StringDecoder.decode(-76739639709117L)));
            binding.message.setText(StringUtils.translate(StringDecoder.decode(-76825539055037L)));
        }

        binding.pinInput.setHint(StringDecoder.decode(-76889963564477L));
        // The password variation masks the digits as they are typed.
        binding.pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the pin at 4 characters, so length() == 4 below means the field is full.
        binding.pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.visibility_off, null);
        if (drawable != null) {
            // The same drawable instance is tinted once and reused on both pin fields.
            drawable.setColorFilter(activity.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);
        }
        binding.pinInput.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        AppUtils.styleEditText(binding.pinInput);

        if (!hasPin) {
            binding.confirmPinInput.setVisibility(View.VISIBLE);
            binding.confirmPinInput.setHint(StringUtils.translate(StringDecoder.decode(-76907143433661L)));
            binding.confirmPinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            binding.confirmPinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            binding.confirmPinInput.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            AppUtils.styleEditText(binding.confirmPinInput);
        }

        binding.errorText.setText(StringUtils.translate(StringDecoder.decode(-76954388073917L)));
        binding.errorText.setTextColor(Color.RED);
        builder.setView(binding.getRoot());
        // The confirm label differs between entering and creating a pin.
        builder.setPositiveButton(StringUtils.translate(StringDecoder.decode(hasPin ? -77078942125501L : -77100416961981L)), (dialog, which) -> onPinConfirm(binding, listener, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-77139071667645L)), (dialog, which) -> onCancelPin(dialog, which));
        if (hasPin) {
            // The neutral button appears only for an existing pin. It hands forgotListener a null
            // bundle.
            builder.setNeutralButton(StringUtils.translate(StringDecoder.decode(-77169136438717L)), (dialog, which) -> onVoteAlternate(forgotListener, dialog, which));
        }

        final AlertDialog dialog = builder.create();
        dialog.show();
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), Color.GRAY);
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        TextWatcher pinWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pin = StringDecoder.decode(-79282260348349L);
                String confirmPin = StringDecoder.decode(-79286555315645L);
                if (binding.pinInput.getText() != null) {
                    pin = binding.pinInput.getText().toString();
                }
                if (binding.confirmPinInput.getText() != null) {
                    confirmPin = binding.confirmPinInput.getText().toString();
                }
                // With an existing pin, the button is enabled at exactly 4 digits. When creating
                // one, both fields need 4 digits and must match: "1234" and "1243" shows the
                // error, while "123" keeps the error hidden and the button disabled.
                if (hasPin) {
                    setPositiveEnabled(dialog, pin.length() == 4);
                } else {
                    // The error is hidden on every change and shown again only when both pins are
                    // complete and differ.
                    binding.errorText.setVisibility(View.GONE);
                    if (pin.length() == 4 && confirmPin.length() == 4) {
                        if (!pin.equals(confirmPin)) {
                            binding.errorText.setVisibility(View.VISIBLE);
                            setPositiveEnabled(dialog, false);
                        } else {
                            setPositiveEnabled(dialog, true);
                        }
                    } else {
                        setPositiveEnabled(dialog, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // One watcher serves both fields, so editing either re-evaluates the pair.
        binding.pinInput.addTextChangedListener(pinWatcher);
        binding.confirmPinInput.addTextChangedListener(pinWatcher);
    }

    /**
     * Envia el numero ingresado junto con los valores indicados y cierra el dialog
     *
     * @param input       - caja de texto
     * @param listener    - listener del numero
     * @param firstValue  - primer valor devuelto
     * @param secondValue - segundo valor devuelto
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onNumberConfirmTwo(EditText input, NumberInputListener listener, String firstValue, String secondValue, DialogInterface dialog, int whichButton) {
        // Reached only with non-empty digit-only input, since the positive button stays disabled
        // until the field has text.
        try {
            listener.onNumberEntered(Integer.parseInt(input.getText().toString()), firstValue, secondValue);
        } catch (NumberFormatException e) {
            // Values outside the int range are not passed to the listener.
        }
        dialog.dismiss();
    }

    /**
     * Selecciona una valoracion y habilita el boton positive
     *
     * @param highlightImage - imagen seleccionada
     * @param image          - imagen no seleccionada
     * @param thirdImage     - imagen no seleccionada
     * @param dialog         - dialog
     */
    private static void onRatingSelected(ImageView highlightImage, ImageView image, ImageView thirdImage, AlertDialog dialog) {
        selectRatingImage(highlightImage, image, thirdImage);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }

    /**
     * Muestra el listado de historias del periodo seleccionado
     *
     * @param activity  - activity que contiene el dialog
     * @param selection - seleccion del calendario
     * @param listener  - listener de la historia tocada
     */
    public static void showStoriesDialog(BaseActivity activity, CalendarSelection selection, DialogInterface.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        ArrayList<?> stories = selection.getStories();
        String[] titles = new String[stories.size()];
        for (int i = 0; i < stories.size(); i++) {
            // Every element must be a Story. The listener's index maps back to this same order.
            titles[i] = ((Story) stories.get(i)).getShortTitle();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable: only an item tap or the negative button closes it.
        builder.setCancelable(false);
        // Upper-cased with the default locale after the month and year are formatted.
        String title = (StringUtils.translate(StringDecoder.decode(-72938593652157L)) + StringDecoder.decode(-73003018161597L)
                + DateUtils.formatMonthYear(selection.getMonth(), selection.getYear(), StringDecoder.decode(-73011608096189L))).toUpperCase();
        SelectionBinding binding = SelectionBinding.inflate(activity.getLayoutInflater());
        binding.title.setText(title);
        binding.subtitle.setText(StringUtils.translate(StringDecoder.decode(-73063147703741L)));
        builder.setCustomTitle(binding.getRoot());
        builder.setItems(titles, listener);
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-73123277245885L)), (dialog, which) -> onDismissFourth(dialog, which));

        AlertDialog dialog = builder.create();
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Muestra un listado de categorias con su icono
     *
     * @param activity     - activity que contiene el dialog
     * @param title        - titulo
     * @param categories   - categorias a mostrar
     * @param itemListener - listener de la categoria seleccionada
     */
    public static void showCategoryList(BaseActivity activity, String title, List<AreaCategory> categories, ItemSelectionListener itemListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AbstractAQuery<AQuery> imageQuery = new AQuery(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        ListDialogBinding binding = ListDialogBinding.inflate(inflater);
        binding.title.setText(title);
        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();
        for (AreaCategory category : categories) {
            ItemRowBinding itemBinding = ItemRowBinding.inflate(inflater);
            StringBuilder name = new StringBuilder();
            // A child id of "-2" shows just the child name. Any other id shows the parent name, a
            // decoded separator, then the child name.
            if (String.valueOf(-2).equals(category.getChild().getId())) {
                name.append(category.getChild().getName());
            } else {
                name.append(category.getParent().getName());
                name.append(StringDecoder.decode(-74755364818365L));
                name.append(category.getChild().getName());
            }
            itemBinding.text.setText(name);
            itemBinding.text.setTag(category);
            itemBinding.text.setOnClickListener(view -> onOptionClicked(itemListener, dialog, view));
            // A numeric icon is a resource id and gets the primary tint. On any exception,
            // including a non-numeric or null icon, the icon is loaded as a URL with the tint
            // cleared so it keeps its own colours.
            try {
                int resId = Integer.parseInt(category.getChild().getIcon());
                imageQuery.id(itemBinding.icon).image(resId);
                itemBinding.icon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {
                // The URL is built from the icon value and a decoded suffix.
                imageQuery.id(itemBinding.icon).image(UrlUtils.buildUrl(category.getChild().getIcon(), StringDecoder.decode(-74763954752957L)), true, true);
                itemBinding.icon.setColorFilter(null);
            }
            itemBinding.icon.setVisibility(View.VISIBLE);
            binding.itemsContainer.addView(itemBinding.getRoot());
        }

        dialog.show();
    }

    /**
     * Muestra el listado de dias del calendario del periodo indicado
     *
     * @param activity - activity que contiene el dialog
     * @param days     - dias del calendario
     * @param month    - mes del periodo
     * @param year     - año del periodo
     * @param detailed - indica si se muestran fechas, medio dia y estado o solo la informacion
     * @param listener - listener del dia tocado
     */
    public static void showCalendarDaysDialog(BaseActivity activity, ArrayList<CalendarDay> days, int month, int year, boolean detailed, DialogInterface.OnClickListener listener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }

        String[] items = new String[days.size()];
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            StringBuilder text = new StringBuilder();
            if (detailed) {
                // A single-day entry shows one date. A range fills both formatted dates into the
                // localized template.
                if (DateUtils.isSameDay(day.getStartDate(), day.getEndDate(), StringDecoder.decode(-73153342016957L))) {
                    text.append(StringUtils.translate(StringDecoder.decode(-73200586657213L)));
                    text.append(StringDecoder.decode(-73217766526397L));
                    text.append(DateUtils.reformatDate(day.getStartDate(), StringDecoder.decode(-73226356460989L), StringDecoder.decode(-73273601101245L)));
                } else {
                    text.append(AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-73320845741501L)),
                            DateUtils.reformatDate(day.getStartDate(), StringDecoder.decode(-73355205479869L), StringDecoder.decode(-73402450120125L)),
                            DateUtils.reformatDate(day.getEndDate(), StringDecoder.decode(-73449694760381L), StringDecoder.decode(-73496939400637L))));
                }
                // The half-day marker is placed between decoded pieces before the status text.
                if (day.isHalfDay()) {
                    text.append(StringDecoder.decode(-73544184040893L));
                    text.append(StringUtils.translate(StringDecoder.decode(-73557068942781L)));
                    text.append(StringDecoder.decode(-73595723648445L));
                }
                text.append(StringDecoder.decode(-73604313583037L));
                text.append(day.getStatusDesc());
            } else {
                // The short form shows only the day's info text, with no dates or status.
                text.append(day.getInfo());
            }
            items[i] = text.toString();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable: only an item tap or the negative button closes it.
        builder.setCancelable(false);
        String title = (StringUtils.translate(StringDecoder.decode(-73612903517629L)) + StringDecoder.decode(-73707392798141L)
                + DateUtils.formatMonthYear(month, year, StringDecoder.decode(-73715982732733L))).toUpperCase();
        SelectionBinding binding = SelectionBinding.inflate(activity.getLayoutInflater());
        binding.title.setText(title);
        binding.subtitle.setText(StringUtils.translate(StringDecoder.decode(-73767522340285L)));
        builder.setCustomTitle(binding.getRoot());
        builder.setItems(items, listener);
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-73827651882429L)), (dialog, which) -> onDismissFifth(dialog, which));

        AlertDialog dialog = builder.create();
        dialog.show();
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Crea una habilidad con el texto ingresado y la envia al listener
     *
     * @param binding      - binding del dialog
     * @param itemListener - listener de la habilidad
     * @param dialog       - dialog
     * @param whichButton  - boton usado
     */
    private static void onSkillConfirm(SkillBinding binding, ItemSelectionListener itemListener, DialogInterface dialog, int whichButton) {
        Skill skill = new Skill();
        skill.setName(binding.input.getText().toString());
        itemListener.onItemSelected(skill, null);
        dialog.dismiss();
    }

    /**
     * Muestra un buscador de tickets asignables
     *
     * @param activity     - activity que contiene el dialog
     * @param type         - tipo de accion
     * @param title        - titulo
     * @param tickets      - tickets relacionados
     * @param color        - color de la caja de busqueda
     * @param mainListener - listener del ticket tocado
     */
    public static void showTicketPicker(BaseActivity activity, int type, String title, ArrayList<AssignableTicket> tickets, int color, final ItemSelectionListener mainListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        CoworkerSearchBinding binding = CoworkerSearchBinding.inflate(activity.getLayoutInflater());
        AppUtils.styleEditText(binding.searchInput, color);
        binding.title.setText(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        // Tapping a ticket does not close the dialog.
        AssignableTicketList assignable = new AssignableTicketList(type, binding.recyclerView, binding.emptyView, tickets, view -> onTicketClicked(mainListener, dialog, view));

        binding.searchInput.setOnEditorActionListener((TextView textView, int i, KeyEvent keyEvent) -> onTicketSearchAction(assignable, textView, i, keyEvent));
        binding.searchInput.setListener(() -> onSearchCleared(assignable));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Filtering runs after each change: empty resets to the decoded default, and three
                // or more characters filter.
                if (editable.toString().length() == 0) {
                    assignable.filter(StringDecoder.decode(-79277965381053L), false);
                }

                if (editable.toString().length() >= 3) {
                    assignable.filter(editable.toString(), false);
                }
            }
        });

        dialog.show();
    }

    /**
     * Muestra un dialog para el ingreso de un codigo numerico de 4 digitos
     *
     * @param activity         - activity asociado
     * @param headline         - headline del dialog
     * @param paragraph        - texto parrafo del dialog
     * @param editTextHint     - hint del edittext
     * @param positiveButton   - texto del boton positive
     * @param phoneInputListener        - listener de la entrada
     * @param buttonCancelListener - listener del boton cancelar
     */
    public static void showPhoneInputDialog(BaseActivity activity, String headline, String paragraph, final String editTextHint, String positiveButton, final View.OnClickListener phoneInputListener, DialogInterface.OnClickListener buttonCancelListener) {
        if (activity == null || activity != null && !activity.isActive()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final TextInputBinding binding = TextInputBinding.inflate(activity.getLayoutInflater());
        binding.input.setHint(editTextHint);
        binding.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at 4 digits, so the >= 4 check below means exactly 4.
        binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        AppUtils.styleEditText(binding.input);
        binding.title.setText(headline);
        binding.message.setText(Html.fromHtml(paragraph));
        builder.setView(binding.getRoot());
        builder.setPositiveButton(positiveButton, (dialog, which) -> onPositiveConfirm(phoneInputListener, binding, dialog, which));
        builder.setNegativeButton(StringUtils.translate(StringDecoder.decode(-72856989273533L)), buttonCancelListener);
        // Not cancelable; only the two buttons close it.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));


        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean canActivate = binding.input.getText() != null && binding.input.getText().toString().length() >= 4;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(canActivate);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Disabled after show() and the watcher, so the dialog opens with the button off.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    /**
     * Cierra el dialog
     *
     * @param dialogCancel - interfaz del dialog
     * @param whichButton  - boton usado
     */
    private static void onCancelClick(DialogInterface dialogCancel, int whichButton) {
        dialogCancel.dismiss();
    }

    /**
     * Cierra el dialog
     *
     * @param dialog      - dialog
     * @param whichButton - whichButton
     */
    private static void onCloseDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Confirma la seleccion y se la envia al listener para el manejo de la misma
     *
     * @param mListener    - listener encargado del caso de uso
     * @param mSubjectItem - items disponibles
     * @param binding      - binding de la vista
     * @param dialog       - interfaz del dialog
     * @param whichButton  - whichButton
     */
    private static void onSpinnerConfirm(InputDialogCallbacks.ResultListener mListener, ArrayList mSubjectItem, SpinnerBinding binding, DialogInterface dialog, int whichButton) {
        // The index comes from the spinner position, which matches items because values was filled
        // in the same order. The builder's positive button closes the dialog by itself after this
        // handler returns.
        DefaultContent defaultContent = (DefaultContent) mSubjectItem.get(binding.spinner.getSelectedItemPosition());
        mListener.onResult(defaultContent.getKey(), null);
    }

    /**
     * Descarta la accion, cerrando el dialog
     *
     * @param dialog      - dialog asociado
     * @param whichButton - whichButton
     */
    private static void onDismissClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Cierra el dialog
     *
     * @param dialog   - dialog
     * @param closeBt - vista tocada
     */
    private static void onDismissView(AlertDialog dialog, View closeBt) {
        dialog.dismiss();
    }

    /**
     * Utileria para establecer el color de acuerdo al estado estandar de presentación
     *
     * @param button - boton
     */
    private static void applyAccentColor(Button button) {
        // Reads primaryColor at call time, so later changes apply to new dialogs.
        setButtonColor(button, AppUtils.primaryColor);
    }

    /**
     * Cancela el dialog
     *
     * @param dialog      - dialog
     * @param whichButton - whichButton
     */
    private static void onCancelEighth(DialogInterface dialog, int whichButton) {
        // cancel() fires any cancel listener before dismissing.
        dialog.cancel();
    }

    /**
     * Utiliria para cambiar el color del boton si el color no es 0
     *
     * @param buttonDownDown boton
     * @param color        - color
     */
    private static void setButtonColor(Button buttonDownDown, int color) {
        // 0 means keep the current colour, so Color.TRANSPARENT (also 0) cannot be applied.
        if (color != 0) {
            buttonDownDown.setTextColor(color);
        }
    }

    /**
     * Cierra el dialog
     *
     * @param dialog      - intefaz del dialog
     * @param whichButton - whichButton
     */
    private static void onDismissPressed(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Descartar el mensaje
     *
     * @param dialog      - dialog
     * @param whichButton - whichButton
     */
    private static void onOkClicked(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Cierra el dialog
     *
     * @param dialog  - dialog
     * @param closeBt - closeBt
     */
    private static void dismissOnClick(AlertDialog dialog, View closeBt) {
        dialog.dismiss();
    }

    /**
     * Lanza la busqueda con el texto por defecto
     *
     * @param searchController - controlador de la busqueda
     */
    private static void onSearchSubmit(SearchController searchController) {
        searchController.search(StringDecoder.decode(-79024562310589L), true);
    }

    /**
     * Al cerrarse el dialog, informa al listener con la vista raiz
     *
     * @param buttonListener - listener
     * @param binding         - binding del dialog
     * @param dialog           - dialog
     */
    private static void onDialogDismissed(View.OnClickListener buttonListener, CoworkerSearchBinding binding, DialogInterface dialog) {
        buttonListener.onClick(binding.getRoot());
    }

    /**
     * Cierra el dialog
     *
     * @param dialog   - dialog
     * @param okButton - okButton
     */
    private static void onDismissThird(AlertDialog dialog, View okButton) {
        dialog.dismiss();
    }

    /**
     * Opcion sin accion
     *
     * @param requestView - vista tocada
     */
    private static void onNoOpClick(View requestView) {
    }

    /**
     * Cierra el dialog
     *
     * @param dialog      - dialog
     * @param buttonClose - buttonClose
     */
    private static void onCloseView(AlertDialog dialog, View buttonClose) {
        dialog.dismiss();
    }

    /**
     * Cierra el dialog
     *
     * @param dialog      - dialog
     * @param whichButton - whichButton
     */
    private static void onDismissOk(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }


    /**
     * Mustra un dialog de registro con mensaje ok
     *
     * @param activity       - activity asociada
     * @param headline       - headline del dialog
     * @param heading        - mensaje del dialog
     * @param bottom         - texto del boton
     * @param color         - color principal a atornar las vistas
     * @param closeListener - listener del dialog
     */
    public static void showRegisterOkDialog(BaseActivity activity, String headline, String heading, String bottom, int color, View.OnClickListener closeListener) {
        // The image is passed as a resource id string. With a null secondary listener, the
        // secondary button is hidden whatever text is decoded.
        showInfoDialog(activity, headline, heading, String.valueOf(R.drawable.wh_register_ok), bottom, StringDecoder.decode(-78569295777213L), color, closeListener, null, true);
    }

    /**
     * Cierra el dialog
     *
     * @param dialogDefault - interface
     * @param defaultButton  - boton usado
     */
    private static void onDismissDefault(DialogInterface dialogDefault, int defaultButton) {
        dialogDefault.dismiss();
    }

    /**
     * muestra un dialog de informacion default
     *
     * @param activity       - actividad
     * @param headline       - headline
     * @param heading        - mensaje del dialog
     * @param bottom         - imagen (id de recurso o url)
     * @param confirm       - text del boton confirm
     * @param color         - color principal del dialog
     * @param closeListener - listener del dialog
     */
    public static void showInfoDialogDefault(BaseActivity activity, String headline, String heading, String bottom, String confirm, int color, View.OnClickListener closeListener) {
        showInfoDialog(activity, headline, heading, bottom, confirm, StringDecoder.decode(-78577885711805L), color, closeListener, null, true);
    }

    /**
     * Cierra el dialog
     *
     * @param dialogAlt - dialog
     * @param whichAlt - boton usado
     */
    private static void onDismissAlt(DialogInterface dialogAlt, int whichAlt) {
        dialogAlt.dismiss();
    }

    /**
     * Muestra un dialog con informacion
     *
     * @param activity       - activity
     * @param headline       - headline
     * @param heading        - mensaje
     * @param bottom         - imagen (id de recurso o url)
     * @param finish         - texto para concluir
     * @param colorButton   - color del boton, en caso necesario
     * @param closeListener - listener del boton
     * @param cancelable     - obliga a elegir la opcion o puede cancelar el dialog en caso valor falso
     */
    public static void showInfoDialogCancelable(BaseActivity activity, String headline, String heading, String bottom, String finish, int colorButton, View.OnClickListener closeListener, boolean cancelable) {
        showInfoDialog(activity, headline, heading, bottom, finish, StringDecoder.decode(-78582180679101L), colorButton, closeListener, null, cancelable);
    }

    /**
     * Al limpiar el campo de texto de busqueda
     *
     * @param assignableList - controlador de la lista de ticket
     */
    private static void onSearchCleared(AssignableTicketList assignableList) {
        assignableList.filter(StringDecoder.decode(-78796929043901L), false);
    }

    /**
     * Descartar el mensaje
     *
     * @param dialogCancel - interfaz
     * @param which       - which
     */
    private static void onDismissCancel(DialogInterface dialogCancel, int which) {
        dialogCancel.dismiss();
    }

    /**
     * Cierra el dialog
     *
     * @param dialogNeutral - dialog
     * @param whichNeutral - whichNeutral
     */
    private static void onDismissAction(DialogInterface dialogNeutral, int whichNeutral) {
        dialogNeutral.dismiss();
    }

    /**
     * Cierra el dialog
     *
     * @param dialogNeutral - dialog
     * @param whichNeutral - boton usado
     */
    private static void onDismissSecond(DialogInterface dialogNeutral, int whichNeutral) {
        dialogNeutral.dismiss();
    }

    /**
     * Descartar el mensaje
     *
     * @param dialog      - discard
     * @param whichButton - discardValue
     */
    private static void onDismissFourth(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Descartar el mensaje
     *
     * @param discard      - discard
     * @param discardValue - discardValue
     */
    private static void onDismissFifth(DialogInterface discard, int discardValue) {
        discard.dismiss();
    }

    /**
     * Cuando se descarta la busqueda
     *
     * @param searchController - search controller
     */
    private static void onSearchDismiss(SearchController searchController) {
        searchController.search(StringDecoder.decode(-79028857277885L), true);
    }

    /**
     * Cuando se toca una reacción posible, se devuelve el valor junto con el dialog
     *
     * @param itemListener2 - listener designado
     * @param deleteDialog      - dialog asociado
     * @param reactionItem - view contene la reaccion (obtenido por tag)
     */
    private static void onReactionClicked(ItemSelectionListener itemListener2, AlertDialog deleteDialog, View reactionItem) {
        // The dialog is not dismissed here; the listener gets it.
        itemListener2.onItemSelected(reactionItem.getTag(), deleteDialog);
    }

    /**
     * Cancela el dialog
     *
     * @param dialog      - dialog
     * @param whichButton - cerrado
     */
    private static void onCancelNinth(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    /**
     * Listener para informar al callback que el dialog se cerro
     *
     * @param closeCallback - callback
     * @param dialog          - dialog
     */
    private static void onDismissListener(DialogCallback closeCallback, DialogInterface dialog) {
        closeCallback.onDismissed();
    }

    /**
     * Cierra el dialog
     *
     * @param dialog    - dialog
     * @param closeView - vista tocada
     */
    private static void onDismissSeventh(AlertDialog dialog, View closeView) {
        dialog.dismiss();
    }

    /**
     * Descartar el mensaje
     *
     * @param dialog      - dialog
     * @param whichButton - whichButton
     */
    private static void onDismissEighth(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Cancela el dialog
     *
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onCancelReason(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    /**
     * Selecciona la primera valoracion
     *
     * @param binding - binding del dialog
     * @param dialog  - dialog
     * @param view    - vista tocada
     */
    private static void onStatusClicked(VoteBinding binding, AlertDialog dialog, View view) {
        onRatingSelected(binding.optionOne, binding.optionTwo, binding.optionThree, dialog);
    }

    /**
     * Selecciona la segunda valoracion
     *
     * @param binding - binding del dialog
     * @param dialog  - dialog
     * @param view    - vista tocada
     */
    private static void onAlternateClicked(VoteBinding binding, AlertDialog dialog, View view) {
        onRatingSelected(binding.optionTwo, binding.optionOne, binding.optionThree, dialog);
    }

    /**
     * Cancela el dialog
     *
     * @param dialog      - dialog
     * @param whichButton - boton usado
     */
    private static void onCancelPin(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    /**
     * Selecciona la tercera valoracion
     *
     * @param binding - binding del dialog
     * @param dialog  - dialog
     * @param view    - vista tocada
     */
    private static void onTertiaryClicked(VoteBinding binding, AlertDialog dialog, View view) {
        onRatingSelected(binding.optionThree, binding.optionOne, binding.optionTwo, dialog);
    }

    /**
     * Informa al listener sin datos
     *
     * @param itemListener - itemListener
     * @param dialog       - dialog
     * @param whichNegative    - boton usado
     */
    private static void onVoteAlternate(BundleListener itemListener, DialogInterface dialog, int whichNegative) {
        // The listener receives a null bundle.
        itemListener.onBundleReady(null);

    }

    /**
     * Cancelar mensaje
     *
     * @param cancelOption - dialog
     * @param whichOption  - cerrado
     */
    private static void onCancelTenth(DialogInterface cancelOption, int whichOption) {
        cancelOption.cancel();
    }

    /**
     * Cancela el dialog
     *
     * @param optionCancel - dialog
     * @param whichButton  - boton usado
     */
    private static void onCancelEleventh(DialogInterface optionCancel, int whichButton) {
        optionCancel.cancel();
    }

    /**
     * Cancela el dialog
     *
     * @param cancelItem - cancelItem
     * @param whichItem     - whichItem
     */
    private static void onCancelTwelfth(DialogInterface cancelItem, int whichItem) {
        cancelItem.cancel();
    }

    /**
     * Listener de la opcion seleccionada
     */
    public interface ItemSelectionListener {
        /**
         * dialog is non-null only from the reaction and ticket pickers, whose listeners must close
         * it. Everywhere else it is null.
         */
        void onItemSelected(Object item, AlertDialog dialog);

    }

    /**
     * Listener del cierre del dialog
     */
    public interface DialogCallback {
        /**
         * Called on any dismissal, including back and outside touches.
         */
        void onDismissed();

        /**
         * Called only from the action button, alongside onDismissed.
         */
        void onClosed();

    }

    public interface NumberInputListener {
        /**
         * firstValue and secondValue are the strings given to showNumberInputDialog, returned
         * unchanged.
         */
        void onNumberEntered(int value, String firstValue, String secondValue);
    }

    /**
     * Listener para el manejo del nuevo nombre del documento
     */
    public interface DocumentRenameListener {
        /**
         * secondText may be empty, since only the first field gates the button.
         */
        void onDocumentRenamed(Document document, String firstText, String secondText);
    }

    public interface ProfileRenameListener {
        void onProfileRenamed(DocumentProfile profile, String firstText, String secondText);
    }

    public interface BundleListener {
        /**
         * May receive null from the forgot-pin button.
         */
        void onBundleReady(Bundle resultBundle);
    }

    public interface TextSubmitListener {
        /**
         * checked is the check box state even when the box is hidden.
         */
        void onTextSubmitted(String text, boolean checked);
    }

    /**
     * Listener escuchar el objeto seleccionado
     */
    public interface ObjectPickListener {
        void onObjectPicked(Object objectPicked);

    }
}
