/*
 * User data for a subform entry that turns the person's name, email and phone into a styled title.
 * A missing name or surname becomes an empty string, while email and phone stay null when missing.
 * getTitle adds a part only for values that are present. getImageId returns the avatar string.
 */
package app.userform;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import app.subform.FieldStatus;
import app.subform.SubformData;

import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewUserData extends SubformData {
    @Expose
    private String name;
    @Expose
    private String surname;
    @Expose
    private String email;
    @Expose
    private String phone;
    private String avatar;

    public NewUserData(String name,
                       String surname,
                       String email,
                       String phone, String avatar) {
        this.name = name == null ? "" : name;
        this.surname = surname == null ? "" : surname;
        this.email = email;
        this.phone = phone;
        this.avatar = avatar;
    }

    public String getSurname() {
        return surname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    @Override
    public CharSequence getTitle() {
        List<FieldStatus> cols = new ArrayList<>();
        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(surname)) {
            // trim drops the joining space when one part is empty, for example name "Ann" and
            // empty surname give "Ann". The name part is flagged true, while contact parts are
            // flagged false.
            String fullName = name + " " + surname;
            cols.add(new FieldStatus(fullName.trim(), true));
        }
        // Only null is skipped, so an empty email still adds an empty part.
        if (email != null) {
            cols.add(new FieldStatus(email, false));
        }
        if (phone != null) {
            cols.add(new FieldStatus(phone, false));
        }
        CharSequence ssb = AppUtils.buildStyledText(cols);
        return ssb;
    }

    @Override
    public String getImageId() {
        return avatar;
    }
}
