package parsing;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.valtevel.woworker.beans.AccessToken;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DaysCounter;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.NotificationSetting;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.beans.PromotionalContent;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseExceptionInformative;
import com.valtevel.woworker.utils.exceptions.VersionRequirementException;

import strings.StringDecoder;
import api.parser.Logger;
import api.parser.StringUtils;

import items.ListEntry;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.data.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import responses.AccountResponse;
import responses.AnswerResponse;
import app.model3.FormsResponse;
import app.model3.AreasResponse;
import responses.BadgeResponse;
import responses.BookingResponse;
import app.model3.CategoryList;
import responses.CategoryResponse;
import responses.ConfigResponse;
import responses.ContentResponse;
import responses.CountResponse;
import responses.DataResponse;
import app.model3.DaysCounterList;
import responses.DetailResponse;
import responses.DeviceResponse;
import responses.DirectoryResponse;
import app.model3.EvaluationList;
import responses.EventPayload;
import responses.EventResponse;
import app.model3.ExpenseResult;
import responses.FileResponse;
import responses.FormResponse;
import app.model3.FormSubmitResponse;
import app.model3.FuncValue;
import app.model3.GenericFieldsForm;
import app.model3.GroupContentList;
import responses.GroupResponse;
import app.model3.HashtagResponse;
import responses.HistoryResponse;
import responses.HolidayResponse;
import responses.HomeResponse;
import responses.InboxResponse;
import responses.IndexResponse;
import responses.ItemResponse;
import app.model3.LinkResponse;
import responses.ListResponse;
import responses.MediaResponse;
import responses.MenuResponse;
import app.model3.ModeResponse;
import app.model3.NewsItem;
import app.model3.NotificationSettings;
import responses.OperationResult;
import responses.OptionsResponse;
import responses.PageResponse;
import app.model3.PeriodHoliday;
import responses.PollResponse;
import app.model3.ProcessList;
import app.model3.ProcessResponse;
import app.model3.ProfileResponse;
import responses.PromotionalContentResponse;
import responses.QuotaResponse;
import responses.RecordResponse;
import responses.RequestResponse;
import responses.ResultResponse;
import responses.SearchResponse;
import responses.SessionResponse;
import app.model3.SettingsResponse;
import app.model3.SignResponse;
import app.model3.SignatureList;
import responses.StatsResponse;
import responses.StatusResponse;
import responses.SummaryResponse;
import responses.TaskResponse;
import app.model3.TicketInfo;
import app.model3.TicketTypeList;
import app.model3.UploadInfo;
import app.model3.UserAreaInfo;
import app.model3.VoteInfo;
import responses.WrappedResponse;

import app.model3.AppStatus;
import app.model3.AwardList;
import app.model3.AwardTypesResponse;
import app.model3.AwardsOverview;
import app.model3.CalendarSummary;
import app.model3.ChatMessages;
import app.model3.CoinCatalog;
import app.model3.CommentsPage;
import app.model3.CompanyGroups;
import app.model3.ComparativeReport;
import app.model3.CoworkerList;
import app.model3.CoworkerPermissions;
import app.model3.HomeData;
import app.model3.LoginConfig;
import app.model3.MainNavigationTarget;
import app.model3.MeetingInfo;
import app.model3.MeetingRoomList;
import app.model3.MultimediaPage;
import app.model3.NotificationList;
import app.model3.PostComments;
import app.model3.RecordSection;
import app.model3.RoleInfo;
import app.model3.StatusInfo;
import app.model3.Survey;
import app.model3.TextConfig;
import app.model3.TicketPage;
import app.model3.TicketResponse;
import app.model3.UserData;
import app.model3.UserInfoList;
import app.model3.UserPeriodGroup;
import app.model3.UserSession;
import app.model3.WorkingHourCards;

import storage.StoredData;

/**
 * Parses service responses.
 */
public class ProfileParser {

    private static final String logTag = StringDecoder.decode(-149444846095805L);

    /**
     * Parses a list of days counters.
     *
     * @param serviceResponse service response.
     * @return DaysCounterList object.
     * @see DaysCounterList
     */
    public static DaysCounterList parseDaysCounters(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        // The envelope parsers share one order: parse the text, let checkResponseStatus throw for
        // error codes, and only then map the payload. Status errors therefore always reach the
        // caller, while mapping errors are logged and swallowed.
        JSONObject json = parseJsonObject(serviceResponse);
        DaysCounterList parsedObject = new DaysCounterList();
        ArrayList<DaysCounter> arrayList = new ArrayList<>();
        // Only a success status fills the object. Without a status field it is returned with no
        // counters and no status.
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<DaysCounter>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-137522016882109L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-137560671587773L), StringDecoder.decode(-137616506162621L), ex);
            }
            // Runs even when mapping failed, so the object then carries the empty list created
            // above together with the envelope status.
            parsedObject.setDaysCounters(arrayList);
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a PeriodHoliday object.
     *
     * @param serviceResponse service response.
     * @return PeriodHoliday object.
     * @see PeriodHoliday
     */
    public static PeriodHoliday parseTimeRecord(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        PeriodHoliday parsedObject = new PeriodHoliday();
        if (checkResponseStatus(json)) {
            // The payload field is read as text and mapped separately. When it is missing,
            // metaData is null and the mapper's handling of null decides the result.
            String metaData = readStringField(json, StringDecoder.decode(-141731084832189L));
            Type type = new TypeToken<PeriodHoliday>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The mapper result replaces the default, so a null result is returned as null. An
                // exception leaves the default instance without a status.
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-141769739537853L), StringDecoder.decode(-141825574112701L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a ProcessResponse object.
     *
     * @param serviceResponse service response.
     * @return ProcessResponse object.
     * @see ProcessResponse
     */
    public static ProcessResponse parseActionResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ProcessResponse parsedObject = new ProcessResponse();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<ProcessResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The whole envelope is mapped rather than a payload field. No applyStatus
                // follows, so status and message are only what the mapper reads from the envelope.
                parsedObject = mapper.fromJson(serviceResponse, type);
                if (parsedObject == null) parsedObject = new ProcessResponse();
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146915110358461L), StringDecoder.decode(-146970944933309L), ex);
            } finally {
                // Together with the check above, this guarantees a non-null result once the status
                // check has passed.
                if (parsedObject == null) parsedObject = new ProcessResponse();
            }
        }
        return parsedObject;
    }

    /**
     * Parses a ProcessList object (the user's completed, pending and other processes).
     * Shape of parseActionResponse: the whole envelope is mapped, and the null checks keep the
     * result non-null once the status check has passed.
     *
     * @param serviceResponse service response.
     * @return ProcessList object.
     * @see ProcessList
     */
    public static ProcessList parseProcessList(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ProcessList parsedObject = new ProcessList();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<ProcessList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(serviceResponse, type);
                if (parsedObject == null) parsedObject = new ProcessList();
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146915110358461L), StringDecoder.decode(-146970944933309L), ex);
            } finally {
                if (parsedObject == null) parsedObject = new ProcessList();
            }
        }
        return parsedObject;
    }

    /**
     * Parses a UserAreaInfo object.
     *
     * @param serviceResponse service response.
     * @return UserAreaInfo object, or null when the response carries no status.
     * @see UserAreaInfo
     */
    public static UserAreaInfo parseUserAreaInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        // Stays null when the response has no status field. Callers must handle null here, unlike
        // the methods that start from a fresh instance.
        UserAreaInfo parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136529879436733L));
            Type type = new TypeToken<UserAreaInfo>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136568534142397L), StringDecoder.decode(-136624368717245L), ex);
                // A mapping failure still yields an instance, but one without status or message.
                parsedObject = new UserAreaInfo();
            }
        }
        return parsedObject;
    }

    /**
     * Parses a nested Document object.
     *
     * @param serviceResponse service response.
     * @return Document object.
     * @see Document
     */
    public static Document parseDocument(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        Document parsedObject;
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<Document>() {
            }.getType();
            try {
                // The document sits two levels deep. If either level is missing or not an object,
                // getJSONObject throws and the method returns null.
                JSONObject jFile = json.getJSONObject(StringDecoder.decode(-143109769334205L));
                JSONObject jVersions = jFile.getJSONObject(StringDecoder.decode(-143148424039869L));
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(jVersions.toString(), type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143187078745533L), StringDecoder.decode(-143242913320381L), ex);
                parsedObject = null;
            }
        } else {
            parsedObject = null;
        }
        return parsedObject;
    }

    /**
     * Parses a SettingsResponse object.
     *
     * @param serviceResponse service response.
     * @return SettingsResponse object.
     * @see SettingsResponse
     */
    public static SettingsResponse parseSettingsResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        SettingsResponse parsedObject = new SettingsResponse();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<SettingsResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The whole envelope is mapped, and no applyStatus follows. The finally guard
                // keeps the result non-null.
                parsedObject = mapper.fromJson(serviceResponse, type);
                if (parsedObject == null) parsedObject = new SettingsResponse();
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-148890795314621L), StringDecoder.decode(-148946629889469L), ex);
            } finally {
                if (parsedObject == null) parsedObject = new SettingsResponse();
            }
        }
        return parsedObject;
    }

    /**
     * Parses a ProfileResponse object.
     *
     * @param serviceResponse service response.
     * @return ProfileResponse object, or null when the response carries no status.
     * @see ProfileResponse
     */
    public static ProfileResponse parseProfileResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        // Stays null when the response has no status field. Callers must handle null here.
        ProfileResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136388145515965L));
            Type type = new TypeToken<ProfileResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136426800221629L), StringDecoder.decode(-136482634796477L), ex);
                // A mapping failure still yields an instance, but one without status or message.
                parsedObject = new ProfileResponse();
            }
        }
        return parsedObject;
    }

    /**
     * Parses an ExpenseResult object.
     *
     * @param serviceResponse service response.
     * @return ExpenseResult object.
     * @see ExpenseResult
     */
    public static ExpenseResult parseStatusDetail(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ExpenseResult parsedObject = new ExpenseResult();
        String metaData;
        if (checkResponseStatus(json)) {
            metaData = readStringField(json, StringDecoder.decode(-148749061393853L));
            Type type = new TypeToken<ExpenseResult>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // No applyStatus follows, so the result carries no envelope status or message. The
                // guards keep it non-null.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new ExpenseResult();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-148787716099517L), StringDecoder.decode(-148843550674365L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new ExpenseResult();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses an EvaluationList object.
     *
     * @param serviceResponse service response.
     * @return EvaluationList object.
     * @see EvaluationList
     */
    public static EvaluationList parseSurveyInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        EvaluationList parsedObject = new EvaluationList();

        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-141589350911421L));
            Type type = new TypeToken<EvaluationList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // If mapping throws, the fresh instance from above is returned without a status.
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-141628005617085L), StringDecoder.decode(-141683840191933L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a SignatureList object.
     *
     * @param serviceResponse service response.
     * @return SignatureList object.
     * @see SignatureList
     */
    public static SignatureList parseRequestInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        SignatureList signatureList = new SignatureList();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147370376891837L));
            Type type = new TypeToken<SignatureList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // No applyStatus follows. The null checks here and in the finally keep the result
                // non-null.
                signatureList = mapper.fromJson(metaData, type);
                if (signatureList == null) {
                    signatureList = new SignatureList();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147409031597501L), StringDecoder.decode(-147464866172349L), ex);
            } finally {
                if (signatureList == null) {
                    signatureList = new SignatureList();
                }
            }
        }
        return signatureList;
    }

    /**
     * Parses a SignResponse object.
     *
     * @param serviceResponse service response.
     * @return SignResponse object.
     * @see SignResponse
     */
    public static SignResponse parseSignResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        SignResponse parsedObject = new SignResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-138844866809277L));
            Type type = new TypeToken<SignResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // A mapping exception leaves the fresh instance without a status. A null mapper
                // result is returned as null.
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-138883521514941L), StringDecoder.decode(-138939356089789L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of Skills objects.
     *
     * @param serviceResponse service response.
     * @return List of Skills objects
     * @see ArrayList
     */
    public static ArrayList<Skill> parseSkills(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Skill> arrayList = new ArrayList<Skill>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<Skill>>() {
            }.getType();
            try {
                // Only JSONException is caught below, so an exception thrown by the mapper itself
                // reaches the caller instead of yielding the empty list.
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-135035230817725L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (JSONException ex) {
                Logger.logError(StringDecoder.decode(-135073885523389L), StringDecoder.decode(-135129720098237L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a list of strings.
     *
     * @param serviceResponse service response.
     * @return List of strings.
     * @see ArrayList
     */
    public static ArrayList<String> parseStrings(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<String> arrayList = new ArrayList<String>();
        if (checkResponseStatus(json)) {
            try {
                Type listType = new TypeToken<ArrayList<String>>() {
                }.getType();
                // The list is nested inside an object. A missing level or a non-array value leaves
                // the empty list.
                JSONObject jsonJSONObject = json.getJSONObject(StringDecoder.decode(-141073954835901L));
                JSONArray jsonJSONArray = jsonJSONObject.getJSONArray(StringDecoder.decode(-141112609541565L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-141164149149117L), StringDecoder.decode(-141219983723965L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a list of statuses.
     *
     * @param serviceResponse service response.
     * @return List of Status objects.
     * @see ArrayList
     */
    public static ArrayList<Status> parseStatuses(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Status> arrayList = new ArrayList<Status>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<Status>>() {
            }.getType();
            try {
                // A missing or non-array field leaves the empty list. Lists carry no envelope
                // status.
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-134893496896957L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134932151602621L), StringDecoder.decode(-134987986177469L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a list of event types.
     *
     * @param serviceResponse service response.
     * @return List of EventType objects.
     * @see ArrayList
     */
    public static ArrayList<EventType> parseEventTypes(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<EventType> arrayList = new ArrayList<EventType>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<EventType>>() {
            }.getType();
            try {
                // A missing or non-array field leaves the empty list. Lists carry no envelope
                // status.
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-137947218644413L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-137985873350077L), StringDecoder.decode(-138041707924925L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a map of strings.
     *
     * @param serviceResponse service response.
     * @return Map of strings.
     * @see HashMap
     */
    public static HashMap<String,String> parseStringMap(String serviceResponse) {
        // No status check and no exception handling. The whole input goes to the mapper, and any
        // mapper exception or null result reaches the caller.
        Type type = new TypeToken<HashMap<String,String>>() {
        }.getType();
        Gson mapper = new Gson();
        return mapper.fromJson(serviceResponse, type);
    }

    /**
     * Parses a ServiceResponse object.
     *
     * @param serviceResponse service response.
     * @return ServiceResponse object.
     * @see ServiceResponse
     */
    public static FormsResponse parseRequestListInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        FormsResponse parsedObject = new FormsResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-148607327473085L));
            Type type = new TypeToken<FormsResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // No applyStatus follows. The null checks here and in the finally keep the result
                // non-null.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new FormsResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-148645982178749L), StringDecoder.decode(-148701816753597L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new FormsResponse();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a GenericFieldsForm object from the whole response.
     *
     * @param serviceResponse service response.
     * @return GenericFieldsForm object.
     * @see GenericFieldsForm
     */
    public static GenericFieldsForm parseGenericFieldsForm(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        GenericFieldsForm obj = new GenericFieldsForm();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<GenericFieldsForm>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The whole envelope is mapped, and applyStatus then sets status and message from
                // the envelope fields.
                obj = mapper.fromJson(serviceResponse, type);
                applyStatus(json, obj);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139553536413117L), StringDecoder.decode(-139609370987965L), ex);
            }
        }
        return obj;
    }

    /**
     * Parses a FormSubmitResponse object from the whole response.
     *
     * @param serviceResponse service response.
     * @return FormSubmitResponse object.
     * @see FormSubmitResponse
     */
    public static FormSubmitResponse parseSkillInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        FormSubmitResponse obj = new FormSubmitResponse();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<FormSubmitResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The whole envelope is mapped and no applyStatus follows. Null results are
                // replaced both here and in the finally.
                obj = mapper.fromJson(serviceResponse, type);
                if (obj == null) obj = new FormSubmitResponse();
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-148504248257981L), StringDecoder.decode(-148560082832829L), ex);
            } finally {
                if (obj == null) obj = new FormSubmitResponse();
            }
        }
        return obj;
    }

    /**
     * Parses a string field of the response.
     *
     * @param serviceResponse service response.
     * @return String.
     */
    public static String parseMessageText(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        // Returned unchanged when the status field is absent or the field below is missing.
        String result = StringDecoder.decode(-139656615628221L);
        if (checkResponseStatus(json)) {
            try {
                result = json.getString(StringDecoder.decode(-139660910595517L));
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139699565301181L), StringDecoder.decode(-139755399876029L), ex);
            }
        }
        return result;
    }

    /**
     * Parses a ticketing info object.
     *
     * @param serviceResponse service response.
     * @return TicketInfo object.
     * @see TicketInfo
     */
    public static TicketInfo parseTicketInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        TicketInfo parsedObject = new TicketInfo();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-148220780416445L));
            Type type = new TypeToken<TicketInfo>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // No applyStatus follows. The null checks keep the result non-null after the
                // status check.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new TicketInfo();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-148259435122109L), StringDecoder.decode(-148315269696957L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new TicketInfo();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of type tickets.
     *
     * @param serviceResponse service response.
     * @return TicketTypeList object.
     * @see TicketTypeList
     */
    public static TicketTypeList parseTypeTickets(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        TicketTypeList parsedObject = new TicketTypeList();
        ArrayList<TypeTicket> listTypes = new ArrayList<TypeTicket>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<TypeTicket>>() {
            }.getType();
            try {
                JSONArray metaDatas = json.getJSONArray(StringDecoder.decode(-139128334650813L));
                Gson mapper = new Gson();
                listTypes = mapper.fromJson(metaDatas.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139166989356477L), StringDecoder.decode(-139222823931325L), ex);
            }
            // Runs even after a mapping failure, so the list is the empty one created above and
            // the status still comes from the envelope.
            parsedObject.setTypes(listTypes);
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }


    /**
     * Parses an UploadInfo object.
     *
     * @param serviceResponse service response.
     * @return UploadInfo object.
     * @see UploadInfo
     */
    public static UploadInfo parseUploadInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        UploadInfo parsedObject = new UploadInfo();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-148362514337213L));
            Type type = new TypeToken<UploadInfo>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // No applyStatus follows. The null checks keep the result non-null after the
                // status check.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new UploadInfo();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-148401169042877L), StringDecoder.decode(-148457003617725L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new UploadInfo();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a SummaryResponse object.
     *
     * @param serviceResponse service response.
     * @return SummaryResponse object.
     */
    public static SummaryResponse parseSummaryResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        SummaryResponse parsedObject = new SummaryResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-149303112175037L));
            Type type = new TypeToken<SummaryResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // A null result is replaced, and an exception leaves the fresh instance, so this
                // method never returns null.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new SummaryResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-149341766880701L), StringDecoder.decode(-149397601455549L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a vote info object.
     *
     * @param serviceResponse service response.
     * @return VoteInfo object.
     * @see VoteInfo
     */
    public static VoteInfo parseVoteInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        VoteInfo parsedObject = new VoteInfo();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-148993874529725L));
            Type type = new TypeToken<VoteInfo>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // No applyStatus follows. The null checks keep the result non-null after the
                // status check.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new VoteInfo();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-149032529235389L), StringDecoder.decode(-149088363810237L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new VoteInfo();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a StoredData object from a raw JSON string.
     *
     * @param serviceResponse JSON string.
     * @return StoredData object.
     */
    public static StoredData parseStoredData(String serviceResponse) {
        StoredData parsedObject = new StoredData();
        // Null or empty input skips the mapper and returns a fresh instance. There is no envelope
        // check because the input is raw JSON, not a service response.
        if (!TextUtils.isEmpty(serviceResponse)) {
            Type type = new TypeToken<StoredData>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // A null mapper result for non-empty input replaces the fresh instance, so null is
                // returned in that case.
                parsedObject = mapper.fromJson(serviceResponse, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-145330267426237L), StringDecoder.decode(-145386102001085L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses an OperationResult object.
     *
     * @param serviceResponse service response.
     * @return OperationResult object, or null when the response carries no status.
     */
    public static OperationResult parseOperationResult(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        OperationResult parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-134159057489341L));
            Type type = new TypeToken<OperationResult>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134197712195005L), StringDecoder.decode(-134253546769853L), ex);
                // A mapping failure becomes an explicit failure object. Status 0 is the
                // bad-response code in checkResponseStatus, and the message is localized, so
                // callers see an error even though the envelope reported success.
                parsedObject = new OperationResult();
                parsedObject.setStatus(0);
                parsedObject.setMsg(StringUtils.translate(StringDecoder.decode(-134300791410109L)));
            }
        }
        return parsedObject;
    }

    /**
     * Parses a ContentResponse object.
     *
     * @param serviceResponse service response.
     * @return ContentResponse object.
     */
    public static ContentResponse parseContentResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ContentResponse parsedObject = new ContentResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-145188533505469L));
            Type type = new TypeToken<ContentResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                // applyStatus tolerates null but setSelected does not, which is why this check is
                // explicit. A null mapper result is returned as null.
                if (parsedObject != null) {
                    applyStatus(json, parsedObject);
                    // The selected flag is always reset to false, whatever the payload contained.
                    parsedObject.setSelected(false);
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-145227188211133L), StringDecoder.decode(-145283022785981L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses an object of type "T".
     *
     * @param serviceResponse service response.
     * @param type type to parse.
     * @param <T> Object type.
     * @return "T" object.
     * @throws ServiceBadResponseException exception.
     * @see ServiceBadResponseException
     */
    public static <T> Object parseTypedObject(String serviceResponse, Class<T> type)
            throws ServiceBadResponseException {
        Object obj;
        Type t = TypeToken.getParameterized(type).getType();
        try {
            Gson mapper = new Gson();
            // Mapping runs before the object check inside the same try, so a mapper failure and a
            // response that is not a JSON object both end in the same ServiceBadResponseException.
            // A null response skips the object check.
            obj = mapper.fromJson(serviceResponse, t);
            // only checks that the response is a JSON object
            if (serviceResponse != null) new JSONObject(serviceResponse);
        } catch (Exception ex) {
            // Unlike the envelope parsers, this method never reads a status field and reports
            // every failure through this one exception.
            throw new ServiceBadResponseException(StringDecoder.decode(-149277342371261L));
        }
        // With no response the caller still gets an empty object of the type.
        if (obj == null) obj = new Gson().fromJson("{}", t);
        return obj;
    }

    /**
     * Parses a NewsItem object.
     *
     * @param serviceResponse service response.
     * @return NewsItem object.
     * @see NewsItem
     */
    public static NewsItem parseNewsItem(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        // Remains null when the status field is absent or mapping throws.
        NewsItem parsedObject = null;
        if (checkResponseStatus(json)) {
            try {
                String metaData = readStringField(json, StringDecoder.decode(-142156286594493L));
                Type type = new TypeToken<NewsItem>() {
                }.getType();
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142194941300157L), StringDecoder.decode(-142250775875005L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses an object of type "T", falling back to the class constructors.
     *
     * @param serviceResponse service response.
     * @param type class to parse.
     * @return Object.
     */
    public static <T> Object parseTypedOrConstructors(String serviceResponse, Class<T> type)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        Object result = type.getConstructors();
        if (checkResponseStatus(json)) {
            // The payload is mapped into the requested class. No applyStatus follows, because the
            // result is only known as Object.
            String metaData = readStringField(json, StringDecoder.decode(-149135608450493L));
            Type t = TypeToken.getParameterized(type).getType();
            try {
                Gson mapper = new Gson();
                result = mapper.fromJson(metaData, t);
                if (result == null) result = type.getConstructors();
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-149174263156157L), StringDecoder.decode(-149230097731005L), ex);
            } finally {
                if (result == null) result = type.getConstructors();
            }
        }
        return result;
    }

    /**
     * Parses a CategoryList object.
     *
     * @param serviceResponse service response.
     * @return CategoryList object.
     * @see CategoryList
     */
    public static CategoryList parseConfigDetails(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CategoryList parsedObject = new CategoryList();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-145678159777213L));
            Type type = new TypeToken<CategoryList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // No applyStatus follows. The null checks keep the result non-null after the
                // status check.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new CategoryList();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-145716814482877L), StringDecoder.decode(-145772649057725L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new CategoryList();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a FuncValue object.
     *
     * @param serviceResponse service response.
     * @return FuncValue object.
     * @see FuncValue
     */
    public static FuncValue parseFuncValue(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        FuncValue parsedObject = new FuncValue();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147018189573565L));
            Type type = new TypeToken<FuncValue>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // No applyStatus follows. The null checks keep the result non-null after the
                // status check.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new FuncValue();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147056844279229L), StringDecoder.decode(-147112678854077L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new FuncValue();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of user info objects.
     *
     * @param serviceResponse service response.
     * @return List of UserInfo objects.
     * @see UserInfo
     */
    public static ArrayList<UserInfo> parseUserInfos(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<UserInfo> arrayList = new ArrayList<UserInfo>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<UserInfo>>() {
            }.getType();
            try {
                // A missing or non-array field leaves the empty list.
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-137096815119805L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-137135469825469L), StringDecoder.decode(-137191304400317L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a DetailResponse object.
     *
     * @param serviceResponse service response.
     * @return DetailResponse object.
     */
    public static DetailResponse parseDetailResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        DetailResponse parsedObject = new DetailResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-139270068571581L));
            Type type = new TypeToken<DetailResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139308723277245L), StringDecoder.decode(-139364557852093L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a DataResponse object.
     *
     * @param serviceResponse service response.
     * @return DataResponse object.
     */
    public static DataResponse parseDataResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        DataResponse parsedObject = new DataResponse();
        if (checkResponseStatus(json)) {
            try {
                Type type = new TypeToken<DataResponse>() {
                }.getType();
                Gson mapper = new Gson();
                // The payload must be a JSON object. A string or array there makes getJSONObject
                // throw, and the fresh instance is returned without a status.
                parsedObject = mapper.fromJson(json.getJSONObject(StringDecoder.decode(-143290157960637L)).toString(), type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143328812666301L), StringDecoder.decode(-143384647241149L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of hashtags.
     *
     * @param serviceResponse service response.
     * @return HashtagResponse object.
     */
    public static HashtagResponse parseHashtags(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        HashtagResponse parsedObject = new HashtagResponse();
        ArrayList<Hashtag> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<Hashtag>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-137380282961341L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-137418937667005L), StringDecoder.decode(-137474772241853L), ex);
            }
            // Set after a failure as well, so the response always holds a list once the status
            // check passes, unless the mapper returned null.
            parsedObject.setHashtags(arrayList);
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a UserPeriodComplete object.
     *
     * @param serviceResponse service response.
     * @return UserPeriodComplete object.
     */
    public static UserPeriodComplete parseUserPeriodComplete(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        UserPeriodComplete parsedObject = new UserPeriodComplete();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-142014552673725L));
            Type type = new TypeToken<UserPeriodComplete>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142053207379389L), StringDecoder.decode(-142109041954237L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a ConfigResponse object.
     *
     * @param serviceResponse service response.
     * @return ConfigResponse object.
     */
    public static ConfigResponse parseConfigResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ConfigResponse parsedObject = new ConfigResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147795578654141L));
            Type type = new TypeToken<ConfigResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // A null result is replaced and an exception keeps the fresh instance, so the
                // result is never null. No status is copied.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new ConfigResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147834233359805L), StringDecoder.decode(-147890067934653L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a StatsResponse object.
     *
     * @param serviceResponse service response.
     * @return StatsResponse object.
     */
    public static StatsResponse parseStatsResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        StatsResponse parsedObject = new StatsResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-141872818752957L));
            Type type = new TypeToken<StatsResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-141911473458621L), StringDecoder.decode(-141967308033469L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a nested list of intervals.
     *
     * @param serviceResponse service response.
     * @return List of Interval objects.
     */
    public static ArrayList<Interval> parseIntervals(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Interval> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            try {
                Type listType = new TypeToken<ArrayList<Interval>>() {
                }.getType();
                // The list is nested inside an object. A missing level or a non-array value leaves
                // the empty list.
                JSONObject jsonJSONObject = json.getJSONObject(StringDecoder.decode(-142753287048637L));
                JSONArray jsonJSONArray = jsonJSONObject.getJSONArray(StringDecoder.decode(-142791941754301L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142834891427261L), StringDecoder.decode(-142890726002109L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a FormResponse object from the whole response.
     *
     * @param serviceResponse service response.
     * @return FormResponse object.
     */
    public static FormResponse parseFormResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        FormResponse parsedObject = new FormResponse();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<FormResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The whole envelope is mapped, and applyStatus then sets status and message from
                // the envelope fields.
                parsedObject = mapper.fromJson(serviceResponse, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139802644516285L), StringDecoder.decode(-139858479091133L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses the response into a JSON object.
     *
     * @param serviceResponse service response.
     * @return JSONObject, or null when the response is null or not valid JSON.
     */
    private static JSONObject parseJsonObject(String serviceResponse) {
        // A null input, or text that is not a JSON object (a top-level array, for example), yields
        // null. checkResponseStatus then returns false, so every envelope parser returns its
        // default instead of throwing.
        if (serviceResponse != null) {
            try {
                return new JSONObject(serviceResponse);
            } catch (JSONException ex) {
                Logger.logError(StringDecoder.decode(-133265704291773L), StringDecoder.decode(-133321538866621L), ex);
            }
        }
        return null;
    }

    /**
     * Parses a HistoryResponse object.
     *
     * @param serviceResponse service response.
     * @return HistoryResponse object.
     */
    public static HistoryResponse parseHistoryResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        HistoryResponse parsedObject = new HistoryResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-140790486994365L));
            Type type = new TypeToken<HistoryResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-140829141700029L), StringDecoder.decode(-140884976274877L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a Legal object.
     *
     * @param serviceResponse service response.
     * @return Legal object, or null.
     */
    public static Legal parseLegal(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<Legal>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // Returns from inside the try, so any failure, including a missing or non-object
                // field, falls through to the null below.
                return mapper.fromJson(json.getJSONObject(StringDecoder.decode(-138514154327485L)).toString(), type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-138552809033149L), StringDecoder.decode(-138608643607997L), ex);
            }
        }
        return null;
    }

    /**
     * Parses a list of generic field answers.
     *
     * @param serviceResponse service response.
     * @return List of GenericFieldAnswer objects.
     */
    public static ArrayList<GenericFieldAnswer> parseGenericFieldAnswers(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<GenericFieldAnswer> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<GenericFieldAnswer>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-139411802492349L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139450457198013L), StringDecoder.decode(-139506291772861L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a list of legal history entries.
     *
     * @param serviceResponse service response.
     * @return List of LegalHistory objects.
     */
    public static ArrayList<LegalHistory> parseLegalHistory(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<LegalHistory> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<LegalHistory>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-138372420406717L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-138411075112381L), StringDecoder.decode(-138466909687229L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses an ItemResponse object.
     *
     * @param serviceResponse service response.
     * @return ItemResponse object.
     */
    public static ItemResponse parseItemResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ItemResponse parsedObject = new ItemResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147512110812605L));
            Type type = new TypeToken<ItemResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // A null result is replaced and an exception keeps the fresh instance, so the
                // result is never null. No status is copied.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new ItemResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147550765518269L), StringDecoder.decode(-147606600093117L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of company areas into an AreasResponse object.
     *
     * @param serviceResponse service response.
     * @return AreasResponse object.
     */
    public static AreasResponse parseAreaList(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        AreasResponse parsedObject = new AreasResponse();
        ArrayList<CompanyArea> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            parsedObject = new AreasResponse();
            // Here the payload is a JSON array of areas that is mapped as a list and then wrapped.
            // parseAreasResponse instead maps the payload as one object.
            String metaData = readStringField(json, StringDecoder.decode(-137663750802877L));
            try {
                Type listType = new TypeToken<ArrayList<CompanyArea>>() {
                }.getType();
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(metaData, listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-137702405508541L), StringDecoder.decode(-137758240083389L), ex);
                parsedObject = new AreasResponse();
            }
            // Runs after a failure too, so the wrapper then holds the empty list created above
            // together with the envelope status.
            parsedObject.setAreas(arrayList);
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Reads a string field without checking the response status.
     *
     * @param serviceResponse service response.
     * @return String.
     */
    public static String parseRawString(String serviceResponse) {
        String result = StringDecoder.decode(-144917950565821L);
        // No status check, so an error status in the response raises nothing here. Only
        // JSONException is caught, and other exceptions reach the caller.
        try {
            result = new JSONObject(serviceResponse).getString(StringDecoder.decode(-144922245533117L));
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(-144982375075261L), StringDecoder.decode(-145038209650109L), ex);
        }
        return result;
    }

    /**
     * Parses an AreasResponse object.
     *
     * @param serviceResponse service response.
     * @return AreasResponse object.
     */
    public static AreasResponse parseAreasResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        AreasResponse parsedObject = new AreasResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136813347278269L));
            Type type = new TypeToken<AreasResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136852001983933L), StringDecoder.decode(-136907836558781L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a MenuResponse object.
     *
     * @param serviceResponse service response.
     * @return MenuResponse object.
     */
    public static MenuResponse parseMenuResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        MenuResponse parsedObject = new MenuResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-146773376437693L));
            Type type = new TypeToken<MenuResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // A null result is replaced and an exception keeps the fresh instance, so the
                // result is never null. No status is copied.
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new MenuResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146812031143357L), StringDecoder.decode(-146867865718205L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses an AccessToken object.
     *
     * @param serviceResponse service response.
     * @return AccessToken object, or null.
     */
    public static AccessToken parseAccessToken(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        // Stays null when the status field is absent or mapping throws.
        AccessToken parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-143431891881405L));
            Type type = new TypeToken<AccessToken>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143470546587069L), StringDecoder.decode(-143526381161917L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of location events.
     *
     * @param serviceResponse service response.
     * @return List of LocationEvent objects.
     */
    public static ArrayList<LocationEvent> parseLocationEvents(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<LocationEvent> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<LocationEvent>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-137805484723645L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-137844139429309L), StringDecoder.decode(-137899974004157L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a list of stories.
     *
     * @param serviceResponse service response.
     * @return List of Story objects.
     */
    public static ArrayList<Story> parseStories(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Story> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<Story>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-138088952565181L));
                Gson mapper = new Gson();
                // A null mapper result is passed on. parseStoryList guards against that case.
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-138127607270845L), StringDecoder.decode(-138183441845693L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses an AccountResponse object.
     *
     * @param serviceResponse service response.
     * @return AccountResponse object.
     */
    public static AccountResponse parseAccountResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        AccountResponse parsedObject = new AccountResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-140365285232061L));
            Type type = new TypeToken<AccountResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-140403939937725L), StringDecoder.decode(-140459774512573L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a PageResponse object.
     *
     * @param serviceResponse service response.
     * @return PageResponse object, or null.
     */
    public static PageResponse parsePageResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        PageResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-133699495988669L));
            Type type = new TypeToken<PageResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-133738150694333L), StringDecoder.decode(-133793985269181L), ex);
            }
            // prepare runs outside the try, so an exception it throws reaches the caller. It runs
            // before applyStatus and only when mapping produced an object.
            if (parsedObject != null) {
                parsedObject.prepare();
                applyStatus(json, parsedObject);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of group contents.
     *
     * @param serviceResponse service response.
     * @return GroupContentList object.
     */
    public static GroupContentList parseGroupContents(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        GroupContentList parsedObject = new GroupContentList();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<GroupContentHome>>() {
            }.getType();
            ArrayList<GroupContentHome> arrayList = new ArrayList<>();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-138655888248253L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-138694542953917L), StringDecoder.decode(-138750377528765L), ex);
            }
            // Also runs after a mapping failure. Status and message are copied directly, giving -1
            // and null when those fields are absent.
            parsedObject.setGroupContents(arrayList);
            parsedObject.setStatus(readIntField(json, StringDecoder.decode(-132660113903037L)));
            parsedObject.setMsg(readStringField(json, StringDecoder.decode(-132819027692989L)));
        }
        return parsedObject;
    }

    /**
     * Parses a Comment object.
     *
     * @param serviceResponse service response.
     * @return Comment object, or null.
     */
    public static Comment parseComment(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        Comment parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-135743900421565L));
            Type type = new TypeToken<Comment>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-135782555127229L), StringDecoder.decode(-135838389702077L), ex);
            }
            // Called outside the try and possibly with null. applyStatus ignores null, so a failed
            // mapping returns null.
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses an EventPayload object from a raw JSON string.
     *
     * @param serviceResponse JSON string.
     * @return EventPayload object.
     */
    public static EventPayload parseEventPayload(String serviceResponse) {
        EventPayload parsedObject = new EventPayload();
        Type type = new TypeToken<EventPayload>() {
        }.getType();
        // No envelope check: the whole input is mapped. Any failure leaves the fresh instance, and
        // a null result is replaced.
        try {
            Gson mapper = new Gson();
            parsedObject = mapper.fromJson(serviceResponse, type);
            if (parsedObject == null) {
                parsedObject = new EventPayload();
            }
        } catch (Exception ex) {
            Logger.logError(StringDecoder.decode(-146245095460285L), StringDecoder.decode(-146300930035133L), ex);
        }
        return parsedObject;
    }

    /**
     * Parses an OptionsResponse object.
     *
     * @param serviceResponse service response.
     * @return OptionsResponse object.
     */
    public static OptionsResponse parseOptionsResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        OptionsResponse parsedObject = new OptionsResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-145536425856445L));
            Type type = new TypeToken<OptionsResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-145575080562109L), StringDecoder.decode(-145630915136957L), ex);
                // After a failure the status is still copied onto the fresh instance, so callers
                // get the envelope status and message but no data.
                applyStatus(json, parsedObject);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a RecordResponse object.
     *
     * @param serviceResponse service response.
     * @return RecordResponse object, or null.
     */
    public static RecordResponse parseRecord(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        RecordResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-135176964738493L));
            Type type = new TypeToken<RecordResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-135215619444157L), StringDecoder.decode(-135271454019005L), ex);
            }
            // Called outside the try and possibly with null. A failed mapping returns null rather
            // than an empty object.
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a HomeResponse object.
     *
     * @param serviceResponse service response.
     * @return HomeResponse object.
     */
    public static HomeResponse parseHomeResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        HomeResponse parsedObject = new HomeResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-139905723731389L));
            Type type = new TypeToken<HomeResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139944378437053L), StringDecoder.decode(-140000213011901L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses an AnswerResponse object.
     *
     * @param serviceResponse service response.
     * @return AnswerResponse object.
     */
    public static AnswerResponse parseAnswerResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        AnswerResponse parsedObject = new AnswerResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-146348174675389L));
            Type type = new TypeToken<AnswerResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new AnswerResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146386829381053L), StringDecoder.decode(-146442663955901L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a Story object.
     *
     * @param serviceResponse service response.
     * @return Story object, or null.
     */
    public static Story parseStory(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136074612903357L));
            try {
                Type type = new TypeToken<Story>() {
                }.getType();
                Gson mapper = new Gson();
                // Returns from inside the try, so any mapping failure falls through to the null
                // below. No status is copied.
                return mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136113267609021L), StringDecoder.decode(-136169102183869L), ex);
            }
        }
        return null;
    }

    /**
     * Parses an IndexResponse object.
     *
     * @param serviceResponse service response.
     * @return IndexResponse object.
     */
    public static IndexResponse parseIndexResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        IndexResponse parsedObject = new IndexResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-146103361539517L));
            Type type = new TypeToken<IndexResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new IndexResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146142016245181L), StringDecoder.decode(-146197850820029L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a nested WorkingHoursConfig object.
     *
     * @param serviceResponse service response.
     * @return WorkingHoursConfig object, or null.
     */
    public static WorkingHoursConfig parseWorkingHoursConfig(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<WorkingHoursConfig>() {
            }.getType();
            try {
                // Two nested objects must both be present. A missing level returns null through
                // the catch.
                JSONObject jsonJSONObject = json.getJSONObject(StringDecoder.decode(-142581488356797L))
                        .getJSONObject(StringDecoder.decode(-142620143062461L));
                Gson mapper = new Gson();
                return mapper.fromJson(jsonJSONObject.toString(), type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142650207833533L), StringDecoder.decode(-142706042408381L), ex);
            }
        }
        return null;
    }

    /**
     * Parses a GroupResponse object.
     *
     * @param serviceResponse service response.
     * @return GroupResponse object.
     */
    public static GroupResponse parseGroupResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        GroupResponse parsedObject = new GroupResponse();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<GroupResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // get accepts any value kind, and its text form is what gets mapped. No
                // applyStatus call follows, so the envelope status is not copied.
                parsedObject = mapper.fromJson(json.get(StringDecoder.decode(-136671613357501L)).toString(), type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136710268063165L), StringDecoder.decode(-136766102638013L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a MeetingRoom object.
     *
     * @param serviceResponse service response.
     * @return MeetingRoom object.
     */
    public static MeetingRoom parseMeetingRoom(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        MeetingRoom parsedObject = new MeetingRoom();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-145961627618749L));
            Type type = new TypeToken<MeetingRoom>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new MeetingRoom();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146000282324413L), StringDecoder.decode(-146056116899261L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a DeviceResponse object.
     *
     * @param serviceResponse service response.
     * @return DeviceResponse object, or null.
     */
    public static DeviceResponse parseDeviceResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        DeviceResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<DeviceResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The payload must be a JSON object. Any failure leaves the result null.
                parsedObject = mapper.fromJson(json.getJSONObject(StringDecoder.decode(-142298020515261L)).toString(), type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142336675220925L), StringDecoder.decode(-142392509795773L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a MediaResponse object.
     *
     * @param serviceResponse service response.
     * @return MediaResponse object.
     */
    public static MediaResponse parseMediaResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        MediaResponse parsedObject = new MediaResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-134610029055421L));
            Type type = new TypeToken<MediaResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new MediaResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134648683761085L), StringDecoder.decode(-134704518335933L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a LinkResponse object.
     *
     * @param serviceResponse service response.
     * @return LinkResponse object.
     */
    public static LinkResponse parseLinkResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        LinkResponse parsedObject = new LinkResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-145819893697981L));
            Type type = new TypeToken<LinkResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new LinkResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-145858548403645L), StringDecoder.decode(-145914382978493L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a QuotaResponse object.
     *
     * @param serviceResponse service response.
     * @return QuotaResponse object, or null.
     */
    public static QuotaResponse parseQuotaResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        QuotaResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<QuotaResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The payload must be a JSON object. Any failure leaves the result null.
                parsedObject = mapper.fromJson(json.getJSONObject(StringDecoder.decode(-142439754436029L)).toString(), type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142478409141693L), StringDecoder.decode(-142534243716541L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses promotional contents with their own deserializer.
     *
     * @param serviceResponse service response.
     * @return PromotionalContentResponse object, or null.
     */
    public static PromotionalContentResponse parsePromotionalContents(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        PromotionalContentResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<PromotionalContentResponse>() {
            }.getType();
            try {
                // This call builds its own mapper with a registered deserializer, so every
                // PromotionalContent element is read by ContentDeserializer.
                Gson mapper = new GsonBuilder()
                        .registerTypeAdapter(PromotionalContent.class, new PromotionalContent.ContentDeserializer())
                        .create();
                parsedObject = mapper.fromJson(json.getJSONObject(StringDecoder.decode(-134468295134653L)).toString(), type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134506949840317L), StringDecoder.decode(-134562784415165L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a MsgChat object from a raw JSON string.
     *
     * @param serviceResponse JSON string.
     * @return MsgChat object, or null.
     */
    public static MsgChat parseMsgChat(String serviceResponse) {
        Type type = new TypeToken<MsgChat>() {
        }.getType();
        MsgChat parsedObject;
        try {
            Gson mapper = new Gson();
            // No envelope check. Any failure yields null, and a null mapper result is passed on
            // unchanged.
            parsedObject = mapper.fromJson(serviceResponse, type);
        } catch (Exception ex) {
            Logger.logError(StringDecoder.decode(-145085454290365L), StringDecoder.decode(-145141288865213L), ex);
            parsedObject = null;
        }
        return parsedObject;
    }

    /**
     * Parses a PollResponse object.
     *
     * @param serviceResponse service response.
     * @return PollResponse object.
     */
    public static PollResponse parsePollResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        PollResponse parsedObject = new PollResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-146631642516925L));
            Type type = new TypeToken<PollResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new PollResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146670297222589L), StringDecoder.decode(-146726131797437L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a ModeResponse object.
     *
     * @param serviceResponse service response.
     * @return ModeResponse object.
     */
    public static ModeResponse parseModeResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ModeResponse parsedObject = new ModeResponse();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<ModeResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(json.getJSONObject(StringDecoder.decode(-135885634342333L)).toString(), type);
                // Status and message are set inside the try after mapping, so a mapping failure
                // leaves the fresh instance without them.
                parsedObject.setStatus(readIntField(json, StringDecoder.decode(-132660113903037L)));
                parsedObject.setMsg(readStringField(json, StringDecoder.decode(-132819027692989L)));
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-135971533688253L), StringDecoder.decode(-136027368263101L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a CountResponse object.
     *
     * @param serviceResponse service response.
     * @return CountResponse object.
     */
    public static CountResponse parseCountResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CountResponse parsedObject = new CountResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-141447616990653L));
            Type type = new TypeToken<CountResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-141486271696317L), StringDecoder.decode(-141542106271165L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Reads an int field.
     *
     * @param json JSON object.
     * @param key field name.
     * @return field value, or -1 when missing or unreadable.
     */
    private static int readIntField(JSONObject json, String key) {
        try {
            // getInt also accepts numeric strings, so "1" reads as 1. Text such as "ok" throws and
            // falls through to -1.
            if (json.has(key)) {
                return json.getInt(key);
            }
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(-132956466646461L), StringDecoder.decode(-133012301221309L), ex);
        }
        // -1 is also the unauthorized status code, so a status field that is missing or unreadable
        // cannot be told apart from a real -1.
        return -1;
    }

    /**
     * Parses a BadgeResponse object.
     *
     * @param serviceResponse service response.
     * @return BadgeResponse object.
     */
    public static BadgeResponse parseBadgeResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        BadgeResponse parsedObject = new BadgeResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-148079046495677L));
            Type type = new TypeToken<BadgeResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new BadgeResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-148117701201341L), StringDecoder.decode(-148173535776189L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of stories, never returning null.
     *
     * @param serviceResponse service response.
     * @return List of Story objects.
     */
    public static ArrayList<Story> parseStoryList(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Story> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<Story>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-144776216645053L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
                // This null guard is what separates this method from parseStories, so a successful
                // status always yields a list.
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-144814871350717L), StringDecoder.decode(-144870705925565L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Reads an array field.
     *
     * @param json JSON object.
     * @param key field name.
     * @return field value, or null when missing or unreadable.
     */
    private static JSONArray readArrayField(JSONObject json, String key) {
        try {
            // null is returned for a missing field and also, after logging, for a value that is
            // not an array.
            if (json.has(key)) {
                return json.getJSONArray(key);
            }
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(-133162625076669L), StringDecoder.decode(-133218459651517L), ex);
        }
        return null;
    }

    /**
     * Parses a nested list of coworkers.
     *
     * @param serviceResponse service response.
     * @return List of Coworker objects.
     */
    public static ArrayList<Coworker> parseNestedCoworkers(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Coworker> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<Coworker>>() {
            }.getType();
            try {
                // The array sits below two nested objects. A missing level or a non-array value
                // leaves the empty list.
                JSONObject jsonJSONObject = json.getJSONObject(StringDecoder.decode(-147159923494333L))
                        .getJSONObject(StringDecoder.decode(-147198578199997L));
                JSONArray jsonJSONArray = jsonJSONObject.getJSONArray(StringDecoder.decode(-147224348003773L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147267297676733L), StringDecoder.decode(-147323132251581L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a list of entries from a raw JSON string.
     *
     * @param serviceResponse JSON string.
     * @return List of ListEntry objects.
     */
    public static ArrayList<ListEntry> parseListEntries(String serviceResponse) {
        // No status check and no exception handling. The input must be a raw JSON array text, and
        // any mapper exception reaches the caller.
        Type listType = new TypeToken<ArrayList<ListEntry>>() {
        }.getType();
        Gson mapper = new Gson();
        return mapper.fromJson(serviceResponse, listType);
    }

    /**
     * Reads a string field.
     *
     * @param json JSON object.
     * @param key field name.
     * @return field value, or null when missing or unreadable.
     */
    private static String readStringField(JSONObject json, String key) {
        // Android's getString coerces non-string values to text, so a nested object comes back as
        // its JSON text. Most parse methods depend on this to pass the payload to the mapper.
        try {
            if (json.has(key)) {
                return json.getString(key);
            }
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(-133059545861565L), StringDecoder.decode(-133115380436413L), ex);
        }
        // null means the field is missing or unreadable. Many callers pass this null straight into
        // the mapper without checking it.
        return null;
    }

    /**
     * Parses a CategoryResponse object.
     *
     * @param serviceResponse service response.
     * @return CategoryResponse object.
     */
    public static CategoryResponse parseCategoryResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CategoryResponse parsedObject = new CategoryResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-144093316844989L));
            Type type = new TypeToken<CategoryResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-144131971550653L), StringDecoder.decode(-144187806125501L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of notification settings.
     *
     * @param serviceResponse service response.
     * @return NotificationSettings object.
     */
    public static NotificationSettings parseNotificationSettings(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        NotificationSettings parsedObject = new NotificationSettings();
        ArrayList<NotificationSetting> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<NotificationSetting>>() {
            }.getType();
            try {
                // Only JSONException is caught below, so mapper exceptions reach the caller.
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-137238549040573L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (JSONException ex) {
                Logger.logError(StringDecoder.decode(-137277203746237L), StringDecoder.decode(-137333038321085L), ex);
            }
            // No status or message is copied. The result carries only the list, which stays empty
            // after a failed read.
            parsedObject.setSettings(arrayList);
        }
        return parsedObject;
    }

    /**
     * Copies the response status and message into the parsed object.
     *
     * @param json response JSON.
     * @param parsedObject parsed object, may be null.
     */
    private static void applyStatus(JSONObject json, ServiceResponse parsedObject) {
        // Accepts null so callers can pass a mapper result without checking it. A missing status
        // gives -1 and a missing message gives null.
        if (parsedObject != null) {
            parsedObject.setStatus(readIntField(json, StringDecoder.decode(-132660113903037L)));
            parsedObject.setMsg(readStringField(json, StringDecoder.decode(-132819027692989L)));
        }
    }

    /**
     * Parses a DirectoryResponse object.
     *
     * @param serviceResponse service response.
     * @return DirectoryResponse object.
     */
    public static DirectoryResponse parseDirectoryResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        DirectoryResponse parsedObject = new DirectoryResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-143951582924221L));
            Type type = new TypeToken<DirectoryResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143990237629885L), StringDecoder.decode(-144046072204733L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of postponed surveys from a raw JSON array string.
     *
     * @param serviceResponse JSON string.
     * @return List of PostponeSurveyInfo objects.
     */
    public static ArrayList<PostponeSurveyInfo> parsePostponeSurveyInfos(String serviceResponse) {
        ArrayList<PostponeSurveyInfo> arrayList = new ArrayList<>();
        Type listType = new TypeToken<ArrayList<PostponeSurveyInfo>>() {
        }.getType();
        try {
            Gson mapper = new Gson();
            // Re-parsing through JSONArray rejects input that is not a JSON array before it
            // reaches the mapper. Any failure returns the empty list, and there is no envelope
            // status check.
            arrayList = mapper.fromJson(new JSONArray(serviceResponse).toString(), listType);
        } catch (Exception ex) {
            Logger.logError(StringDecoder.decode(-145433346641341L), StringDecoder.decode(-145489181216189L), ex);
        }
        return arrayList;
    }

    /**
     * Checks whether a string field of the response starts with a given prefix.
     *
     * @param serviceResponse service response.
     * @return true when the field is present and starts with the prefix.
     */
    public static boolean startsWithPrefix(String serviceResponse) {
        JSONObject json = parseJsonObject(serviceResponse);
        boolean result = false;
        // checkResponseStatus is not called, so this method never throws. A failing status still
        // has its field tested, and null or invalid input returns false.
        if (json != null) {
            String value = readStringField(json, StringDecoder.decode(-132612869262781L));
            if (value != null && value.startsWith(StringDecoder.decode(-132651523968445L))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Parses a BookingResponse object.
     *
     * @param serviceResponse service response.
     * @return BookingResponse object.
     */
    public static BookingResponse parseBookingResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        BookingResponse parsedObject = new BookingResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-143809849003453L));
            Type type = new TypeToken<BookingResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143848503709117L), StringDecoder.decode(-143904338283965L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Reads a string field of a nested object.
     *
     * @param serviceResponse service response.
     * @return String.
     */
    public static String parseNestedString(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        // Returned unchanged when the status field is absent or either level below is missing.
        String result = StringDecoder.decode(-144582943116733L);
        if (checkResponseStatus(json)) {
            try {
                result = json.getJSONObject(StringDecoder.decode(-144587238084029L))
                        .getString(StringDecoder.decode(-144625892789693L));
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-144673137429949L), StringDecoder.decode(-144728972004797L), ex);
            }
        }
        return result;
    }

    /**
     * Checks the status of the response.
     *
     * @param json response JSON.
     * @return true on success, false when there is no status.
     */
    private static boolean checkResponseStatus(JSONObject json)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        // Returns false only when the response did not parse or has no status field, and every
        // parse method then returns its default untouched. Once a status field is present, the
        // only outcomes are true from the success check or one of the exceptions below, so a
        // caller that gets true never sees an error code.
        if (json != null && json.has(StringDecoder.decode(-132660113903037L))) {
            // 1 success, -2 version required, 0 bad response, -1 unauthorized
            if (readIntField(json, StringDecoder.decode(-132660113903037L)) == 1) {
                return true;
            }
            if (readIntField(json, StringDecoder.decode(-132660113903037L)) == -2) {
                throw new VersionRequirementException();
            }
            if (readIntField(json, StringDecoder.decode(-132660113903037L)) == 0) {
                // The extra field selects the informative variant, which carries the message and
                // an array read by readArrayField. When that field is present but not an array,
                // the array argument is null.
                if (json.has(StringDecoder.decode(-132780372987325L))) {
                    throw new ServiceBadResponseExceptionInformative(
                            readStringField(json, StringDecoder.decode(-132819027692989L)),
                            readArrayField(json, StringDecoder.decode(-132780372987325L)));
                }
                throw new ServiceBadResponseException(readStringField(json, StringDecoder.decode(-132819027692989L)));
            }
            // readIntField yields -1 for a missing or non-integer field, so an unreadable value
            // here is reported as an authorization failure rather than a bad response.
            if (readIntField(json, StringDecoder.decode(-132660113903037L)) == -1) {
                throw new AuthorizationException(readStringField(json, StringDecoder.decode(-132819027692989L)));
            }
            // Any code not matched above, for example 2 or -3, ends here as a generic bad response
            // carrying the message field.
            throw new ServiceBadResponseException(readStringField(json, StringDecoder.decode(-132819027692989L)));
        }
        return false;
    }

    /**
     * Parses a BaseResponse object from the whole response.
     *
     * @param serviceResponse service response.
     * @return BaseResponse object.
     */
    public static ServiceResponse parseBaseResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ServiceResponse parsedObject = new ServiceResponse();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<ServiceResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // The already parsed JSON is serialized again for the mapper. Status and message
                // are then set from the envelope fields, whatever the mapper put there.
                parsedObject = mapper.fromJson(json.toString(), type);
                parsedObject.setStatus(readIntField(json, StringDecoder.decode(-132660113903037L)));
                parsedObject.setMsg(readStringField(json, StringDecoder.decode(-132819027692989L)));
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134030208470461L), StringDecoder.decode(-134086043045309L), ex);
                // Same fallback as parseOperationResult: status 0 and a localized message mark the
                // mapping failure on the instance returned to the caller.
                parsedObject.setStatus(0);
                parsedObject.setMsg(StringUtils.translate(StringDecoder.decode(-134133287685565L)));
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of document profiles.
     *
     * @param serviceResponse service response.
     * @return List of DocumentProfile objects.
     */
    public static ArrayList<DocumentProfile> parseDocumentProfiles(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<DocumentProfile> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<DocumentProfile>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-140648753073597L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-140687407779261L), StringDecoder.decode(-140743242354109L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses an EventResponse object.
     *
     * @param serviceResponse service response.
     * @return EventResponse object.
     */
    public static EventResponse parseEventResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        EventResponse parsedObject = new EventResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-143573625802173L));
            Type type = new TypeToken<EventResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143612280507837L), StringDecoder.decode(-143668115082685L), ex);
                parsedObject.setStatus(readIntField(json, StringDecoder.decode(-132660113903037L)));
                parsedObject.setMsg(readStringField(json, StringDecoder.decode(-132819027692989L)));
            }
            // Guarantees a non-null result. The status and message below are always copied from
            // the envelope, after any earlier copy in the catch.
            if (parsedObject == null) {
                parsedObject = new EventResponse();
            }
            parsedObject.setStatus(readIntField(json, StringDecoder.decode(-132660113903037L)));
            parsedObject.setMsg(readStringField(json, StringDecoder.decode(-132819027692989L)));
        }
        return parsedObject;
    }

    /**
     * Parses a nested list of profile frames, never returning null.
     *
     * @param serviceResponse service response.
     * @return List of ProfileFrame objects.
     */
    public static ArrayList<ProfileFrame> parseProfileFrames(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<ProfileFrame> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<ProfileFrame>>() {
            }.getType();
            try {
                JSONObject jsonJSONObject = json.getJSONObject(StringDecoder.decode(-142937970642365L));
                JSONArray jsonJSONArray = jsonJSONObject.getJSONArray(StringDecoder.decode(-142976625348029L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
                // The null guard keeps the result a list even when the mapper returns null.
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143006690119101L), StringDecoder.decode(-143062524693949L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a FileResponse object.
     *
     * @param serviceResponse service response.
     * @return FileResponse object.
     */
    public static FileResponse parseFileResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        FileResponse parsedObject = new FileResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-144235050765757L));
            Type type = new TypeToken<FileResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-144273705471421L), StringDecoder.decode(-144329540046269L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Reads an int field of a nested JSON string.
     *
     * @param serviceResponse service response.
     * @return int value, 0 by default.
     */
    public static int parseCount(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        // Stays 0 when the status field is absent, the payload field is missing, or the payload
        // text is not valid JSON.
        int result = 0;
        if (checkResponseStatus(json)) {
            try {
                String metaData = readStringField(json, StringDecoder.decode(-144376784686525L));
                if (metaData != null) {
                    // The payload is a JSON object stored as text. A missing count field inside it
                    // reads as -1: a payload of {} gives -1, while a missing payload keeps 0.
                    result = readIntField(new JSONObject(metaData), StringDecoder.decode(-144415439392189L));
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-144479863901629L), StringDecoder.decode(-144535698476477L), ex);
            }
        }
        return result;
    }

    /**
     * Parses a HolidayResponse object.
     *
     * @param serviceResponse service response.
     * @return HolidayResponse object.
     */
    public static HolidayResponse parseHolidayResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        HolidayResponse parsedObject = new HolidayResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147653844733373L));
            Type type = new TypeToken<HolidayResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new HolidayResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147692499439037L), StringDecoder.decode(-147748334013885L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a RecordResponse object, never returning null.
     *
     * @param serviceResponse service response.
     * @return RecordResponse object.
     */
    public static RecordResponse parseRecordResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        RecordResponse parsedObject = new RecordResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-134326561213885L));
            Type type = new TypeToken<RecordResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134365215919549L), StringDecoder.decode(-134421050494397L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses an InboxResponse object.
     *
     * @param serviceResponse service response.
     * @return InboxResponse object.
     */
    public static InboxResponse parseInboxResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        InboxResponse parsedObject = new InboxResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147937312574909L));
            Type type = new TypeToken<InboxResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new InboxResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147975967280573L), StringDecoder.decode(-148031801855421L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Reads a value of a doubly nested object as a string.
     *
     * @param serviceResponse service response.
     * @return String.
     */
    public static String parseNestedValue(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        String result = StringDecoder.decode(-141267228364221L);
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<String>() {
            }.getType();
            try {
                JSONObject jsonJSONObject = json.getJSONObject(StringDecoder.decode(-141271523331517L))
                        .getJSONObject(StringDecoder.decode(-141310178037181L));
                Gson mapper = new Gson();
                // The innermost value is turned back into text and read by the mapper as a String.
                // Any failure leaves the initial value.
                result = mapper.fromJson(jsonJSONObject.get(StringDecoder.decode(-141331652873661L)).toString(), type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-141344537775549L), StringDecoder.decode(-141400372350397L), ex);
            }
        }
        return result;
    }

    /**
     * Parses a WrappedResponse object from a field of a nested JSON string.
     *
     * @param serviceResponse service response.
     * @return WrappedResponse object, or null.
     */
    public static WrappedResponse parseWrappedResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        WrappedResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            // The payload field holds JSON text that is parsed a second time. If it is missing or
            // invalid, innerJson is null, the read below fails, the catch logs it, and null is
            // returned.
            JSONObject innerJson = parseJsonObject(readStringField(json, StringDecoder.decode(-136216346824125L)));
            try {
                String metaData = readStringField(innerJson, StringDecoder.decode(-136255001529789L));
                Type type = new TypeToken<WrappedResponse>() {
                }.getType();
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                // Status and message come from the outer envelope, not from the inner object.
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136285066300861L), StringDecoder.decode(-136340900875709L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of reactions.
     *
     * @param serviceResponse service response.
     * @return List of Reaction objects.
     */
    public static ArrayList<Reaction> parseReactions(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Reaction> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<Reaction>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-135460432580029L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-135499087285693L), StringDecoder.decode(-135554921860541L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a nested list of action tickets.
     *
     * @param serviceResponse service response.
     * @return List of ActionTicket objects, or null.
     */
    public static ArrayList<ActionTicket> parseActionTickets(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<ActionTicket>>() {
            }.getType();
            try {
                JSONObject jsonJSONObject = json.getJSONObject(StringDecoder.decode(-140047457652157L));
                JSONArray jsonJSONArray = jsonJSONObject.getJSONArray(StringDecoder.decode(-140086112357821L));
                Gson mapper = new Gson();
                // Returns from inside the try, so a missing level or a mapping failure falls
                // through to the null below.
                return mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-140120472096189L), StringDecoder.decode(-140176306671037L), ex);
            }
        }
        return null;
    }

    /**
     * Parses a RequestResponse object.
     *
     * @param serviceResponse service response.
     * @return RequestResponse object.
     */
    public static RequestResponse parseRequestResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        RequestResponse parsedObject = new RequestResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-146489908596157L));
            Type type = new TypeToken<RequestResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new RequestResponse();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146528563301821L), StringDecoder.decode(-146584397876669L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a list of company areas.
     *
     * @param serviceResponse service response.
     * @return List of CompanyArea objects.
     */
    public static ArrayList<Object> parseCompanyAreas(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Object> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            try {
                Type listType = new TypeToken<ArrayList<CompanyArea>>() {
                }.getType();
                // The areas are mapped as CompanyArea elements into a list typed as Object. A
                // missing or non-array field leaves the empty list.
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-140507019152829L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-140545673858493L), StringDecoder.decode(-140601508433341L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a SessionResponse object.
     *
     * @param serviceResponse service response.
     * @return SessionResponse object, or null.
     */
    public static SessionResponse parseSession(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        SessionResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            // Stays null when the status field is absent or mapping throws.
            String metaData = readStringField(json, StringDecoder.decode(-133557762067901L));
            Type type = new TypeToken<SessionResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-133596416773565L), StringDecoder.decode(-133652251348413L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a TaskResponse object.
     *
     * @param serviceResponse service response.
     * @return TaskResponse object.
     */
    public static TaskResponse parseTaskResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        TaskResponse parsedObject = new TaskResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-140223551311293L));
            Type type = new TypeToken<TaskResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-140262206016957L), StringDecoder.decode(-140318040591805L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a SessionResponse object from another field.
     *
     * @param serviceResponse service response.
     * @return SessionResponse object, or null.
     */
    public static SessionResponse parseSessionDetail(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        SessionResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            // Stays null when the status field is absent or mapping throws. This method reads the
            // payload through its own key.
            String metaData = readStringField(json, StringDecoder.decode(-133841229909437L));
            Type type = new TypeToken<SessionResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-133879884615101L), StringDecoder.decode(-133935719189949L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a SearchResponse object.
     *
     * @param serviceResponse service response.
     * @return SearchResponse object, or null.
     */
    public static SearchResponse parseSearchResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        SearchResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            // Stays null when the status field is absent or mapping throws.
            String metaData = readStringField(json, StringDecoder.decode(-133416028147133L));
            try {
                Type type = new TypeToken<SearchResponse>() {
                }.getType();
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-133454682852797L), StringDecoder.decode(-133510517427645L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a ResultResponse object; the status is also copied when there is no success.
     *
     * @param serviceResponse service response.
     * @return ResultResponse object.
     */
    public static ResultResponse parseResultResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ResultResponse parsedObject = new ResultResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-135318698659261L));
            Type type = new TypeToken<ResultResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-135357353364925L), StringDecoder.decode(-135413187939773L), ex);
            }
        } else if (json != null) {
            // Reached only when the response parsed but checkResponseStatus found no status field.
            // The fresh instance still gets what applyStatus can read, which is -1 and null when
            // those fields are absent.
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a list of coworkers.
     *
     * @param serviceResponse service response.
     * @return List of Coworker objects.
     */
    public static ArrayList<Coworker> parseCoworkers(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ArrayList<Coworker> arrayList = new ArrayList<>();
        if (checkResponseStatus(json)) {
            Type listType = new TypeToken<ArrayList<Coworker>>() {
            }.getType();
            try {
                JSONArray jsonJSONArray = json.getJSONArray(StringDecoder.decode(-134751762976189L));
                Gson mapper = new Gson();
                arrayList = mapper.fromJson(jsonJSONArray.toString(), listType);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134790417681853L), StringDecoder.decode(-134846252256701L), ex);
            }
        }
        return arrayList;
    }

    /**
     * Parses a ListResponse object.
     *
     * @param serviceResponse service response.
     * @return ListResponse object.
     */
    public static ListResponse parseListResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ListResponse parsedObject = new ListResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-138986600730045L));
            try {
                Type type = new TypeToken<ListResponse>() {
                }.getType();
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139025255435709L), StringDecoder.decode(-139081090010557L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a CompanyArea object.
     *
     * @param serviceResponse service response.
     * @return CompanyArea object, or null.
     */
    public static CompanyArea parseCompanyArea(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136955081199037L));
            Type type = new TypeToken<CompanyArea>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                // Returns from inside the try, so any mapping failure falls through to the null
                // below. No status is copied.
                return mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136993735904701L), StringDecoder.decode(-137049570479549L), ex);
            }
        }
        return null;
    }

    /**
     * Parses a StatusResponse object; the status is also copied when there is no success.
     *
     * @param serviceResponse service response.
     * @return StatusResponse object, or null when the response is not valid JSON.
     */
    public static StatusResponse parseStatusResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        StatusResponse parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-135602166500797L));
            Type type = new TypeToken<StatusResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-135640821206461L), StringDecoder.decode(-135696655781309L), ex);
            }
            // Guarantees a non-null result on the success path, whether mapping threw or returned
            // null.
            if (parsedObject == null) {
                parsedObject = new StatusResponse();
            }
            applyStatus(json, parsedObject);
        } else if (json != null) {
            // Without a status field the result is still non-null. Only a null or unparseable
            // response returns null from this method.
            parsedObject = new StatusResponse();
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Checks whether the response carries the success status.
     * Shape of startsWithPrefix: checkResponseStatus is not called, so this method never throws.
     * Null or invalid input, a missing status field and every error code all return false. The
     * status field is the one checkResponseStatus compares with 1.
     *
     * @param serviceResponse service response.
     * @return true when the status field is 1.
     */
    public static boolean isSuccessResponse(String serviceResponse) {
        JSONObject json = parseJsonObject(serviceResponse);
        boolean result = false;
        if (json != null) {
            if (readIntField(json, StringDecoder.decode(-132660113903037L)) == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Parses a TextConfig object (app texts).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseContentResponse.
     *
     * @param serviceResponse service response.
     * @return TextConfig object.
     */
    public static TextConfig parseAlertInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        TextConfig parsedObject = new TextConfig();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-145188533505469L));
            Type type = new TypeToken<TextConfig>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-145227188211133L), StringDecoder.decode(-145283022785981L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new TextConfig();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a CalendarSummary object (holiday calendar).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseHolidayResponse.
     *
     * @param serviceResponse service response.
     * @return CalendarSummary object.
     */
    public static CalendarSummary parseCalendarSummary(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CalendarSummary parsedObject = new CalendarSummary();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147653844733373L));
            Type type = new TypeToken<CalendarSummary>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147692499439037L), StringDecoder.decode(-147748334013885L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new CalendarSummary();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses an AwardList object (list of awards).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseListResponse.
     *
     * @param serviceResponse service response.
     * @return AwardList object.
     */
    public static AwardList parseChannelInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        AwardList parsedObject = new AwardList();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-138986600730045L));
            Type type = new TypeToken<AwardList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139025255435709L), StringDecoder.decode(-139081090010557L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new AwardList();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a ChatMessages object (chat history).
     * Shape of parseGroupResponse, whose callers (ChatHistoryTask, MeetingRoomPresenter) read the
     * same chat history into ChatMessages: get accepts any value kind, and its text form is what
     * gets mapped. No status is copied (ChatMessages is not a ServiceResponse). As in
     * parseInboxResponse, a null mapper result is replaced, so the result is never null.
     *
     * @param serviceResponse service response.
     * @return ChatMessages object.
     */
    public static ChatMessages parseChatMessages(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ChatMessages parsedObject = new ChatMessages();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<ChatMessages>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(json.get(StringDecoder.decode(-136671613357501L)).toString(), type);
                if (parsedObject == null) {
                    parsedObject = new ChatMessages();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136710268063165L), StringDecoder.decode(-136766102638013L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a ChatMessages object from a raw JSON string (stored message list).
     * Shape of parseEventPayload: no envelope check and no checked exception, because the input
     * is stored JSON read outside a try. Any failure leaves the fresh instance, and a null result
     * is replaced.
     *
     * @param serviceResponse JSON string.
     * @return ChatMessages object.
     */
    public static ChatMessages parseConfigInfo(String serviceResponse) {
        ChatMessages parsedObject = new ChatMessages();
        Type type = new TypeToken<ChatMessages>() {
        }.getType();
        try {
            Gson mapper = new Gson();
            parsedObject = mapper.fromJson(serviceResponse, type);
            if (parsedObject == null) {
                parsedObject = new ChatMessages();
            }
        } catch (Exception ex) {
            Logger.logError(StringDecoder.decode(-146245095460285L), StringDecoder.decode(-146300930035133L), ex);
        }
        return parsedObject;
    }

    /**
     * Parses a CommentsPage object (page of comments).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseComment.
     *
     * @param serviceResponse service response.
     * @return CommentsPage object.
     */
    public static CommentsPage parseCommentsPage(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CommentsPage parsedObject = new CommentsPage();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-135743900421565L));
            Type type = new TypeToken<CommentsPage>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-135782555127229L), StringDecoder.decode(-135838389702077L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new CommentsPage();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a CompanyGroups object (company areas and groups).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseAreasResponse.
     *
     * @param serviceResponse service response.
     * @return CompanyGroups object.
     */
    public static CompanyGroups parseCompanyAreaResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CompanyGroups parsedObject = new CompanyGroups();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136813347278269L));
            Type type = new TypeToken<CompanyGroups>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136852001983933L), StringDecoder.decode(-136907836558781L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new CompanyGroups();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a ComparativeReport object (comparative calendar report).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseStatsResponse.
     *
     * @param serviceResponse service response.
     * @return ComparativeReport object.
     */
    public static ComparativeReport parseComparativeReport(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        ComparativeReport parsedObject = new ComparativeReport();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-141872818752957L));
            Type type = new TypeToken<ComparativeReport>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-141911473458621L), StringDecoder.decode(-141967308033469L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new ComparativeReport();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses an AwardTypesResponse object (award types).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseCategoryResponse.
     *
     * @param serviceResponse service response.
     * @return AwardTypesResponse object.
     */
    public static AwardTypesResponse parseDetailInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        AwardTypesResponse parsedObject = new AwardTypesResponse();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-144093316844989L));
            Type type = new TypeToken<AwardTypesResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-144131971550653L), StringDecoder.decode(-144187806125501L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new AwardTypesResponse();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a CoinCatalog object (coin catalog).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseQuotaResponse.
     *
     * @param serviceResponse service response.
     * @return CoinCatalog object.
     */
    public static CoinCatalog parseFeedInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CoinCatalog parsedObject = new CoinCatalog();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-142439754436029L));
            Type type = new TypeToken<CoinCatalog>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142478409141693L), StringDecoder.decode(-142534243716541L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new CoinCatalog();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses an UserSession object (user session).
     * Shape of parseSession: stays null when the status field is absent or mapping throws, so
     * callers can tell "nothing stored" from a parsed object. Payload field as in parseSession.
     *
     * @param serviceResponse service response.
     * @return UserSession object, or null.
     */
    public static UserSession parseFlagInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        UserSession parsedObject = null;
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-133557762067901L));
            Type type = new TypeToken<UserSession>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-133596416773565L), StringDecoder.decode(-133652251348413L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a HomeData object (home wall).
     * Shape of parseHomeResponse: the payload field is mapped and the envelope status copied. A
     * mapping exception leaves the fresh instance without a status, and a null mapper result (no
     * payload field) is returned as null, which the callers handle. Payload field as in parseHomeResponse.
     *
     * @param serviceResponse service response.
     * @return HomeData object.
     */
    public static HomeData parseHomeData(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        HomeData parsedObject = new HomeData();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-139905723731389L));
            Type type = new TypeToken<HomeData>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139944378437053L), StringDecoder.decode(-140000213011901L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses a MultimediaPage object (page of multimedia).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseMediaResponse.
     *
     * @param serviceResponse service response.
     * @return MultimediaPage object.
     */
    public static MultimediaPage parseKpiInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        MultimediaPage parsedObject = new MultimediaPage();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-134610029055421L));
            Type type = new TypeToken<MultimediaPage>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134648683761085L), StringDecoder.decode(-134704518335933L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new MultimediaPage();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a LoginConfig object (client login configuration).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseConfigResponse.
     *
     * @param serviceResponse service response.
     * @return LoginConfig object.
     */
    public static LoginConfig parseLoginConfig(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        LoginConfig parsedObject = new LoginConfig();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147795578654141L));
            Type type = new TypeToken<LoginConfig>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147834233359805L), StringDecoder.decode(-147890067934653L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new LoginConfig();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a MainNavigationTarget object (working hours state).
     * Shape of parseTicketInfo: the payload field is mapped, no applyStatus follows (MainNavigationTarget is not
     * given the envelope status), and the null checks keep the result non-null. Payload field as
     * in parseWorkingHoursConfig (its outer object).
     *
     * @param serviceResponse service response.
     * @return MainNavigationTarget object.
     */
    public static MainNavigationTarget parseMainNavigationTarget(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        MainNavigationTarget parsedObject = new MainNavigationTarget();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-142581488356797L));
            Type type = new TypeToken<MainNavigationTarget>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new MainNavigationTarget();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142650207833533L), StringDecoder.decode(-142706042408381L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new MainNavigationTarget();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a CoworkerPermissions object (coworkers and permissions).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseDirectoryResponse.
     *
     * @param serviceResponse service response.
     * @return CoworkerPermissions object.
     */
    public static CoworkerPermissions parseMediaInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CoworkerPermissions parsedObject = new CoworkerPermissions();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-143951582924221L));
            Type type = new TypeToken<CoworkerPermissions>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143990237629885L), StringDecoder.decode(-144046072204733L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new CoworkerPermissions();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a MeetingInfo object (meeting room and host).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseMeetingRoom.
     *
     * @param serviceResponse service response.
     * @return MeetingInfo object.
     */
    public static MeetingInfo parseMeetingInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        MeetingInfo parsedObject = new MeetingInfo();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-145961627618749L));
            Type type = new TypeToken<MeetingInfo>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146000282324413L), StringDecoder.decode(-146056116899261L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new MeetingInfo();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a MeetingRoomList object (list of meeting rooms).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseBookingResponse.
     *
     * @param serviceResponse service response.
     * @return MeetingRoomList object.
     */
    public static MeetingRoomList parseMeetingRoomList(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        MeetingRoomList parsedObject = new MeetingRoomList();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-143809849003453L));
            Type type = new TypeToken<MeetingRoomList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-143848503709117L), StringDecoder.decode(-143904338283965L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new MeetingRoomList();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a NotificationList object (read and unread notifications).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseBadgeResponse.
     *
     * @param serviceResponse service response.
     * @return NotificationList object.
     */
    public static NotificationList parseMenuInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        NotificationList parsedObject = new NotificationList();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-148079046495677L));
            Type type = new TypeToken<NotificationList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-148117701201341L), StringDecoder.decode(-148173535776189L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new NotificationList();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses an AppStatus object (pending items of the app).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseSummaryResponse.
     *
     * @param serviceResponse service response.
     * @return AppStatus object.
     */
    public static AppStatus parseOrgDetails(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        AppStatus parsedObject = new AppStatus();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-149303112175037L));
            Type type = new TypeToken<AppStatus>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-149341766880701L), StringDecoder.decode(-149397601455549L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new AppStatus();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a PostComments object (post with comments).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseStory.
     *
     * @param serviceResponse service response.
     * @return PostComments object.
     */
    public static PostComments parsePostComments(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        PostComments parsedObject = new PostComments();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136074612903357L));
            Type type = new TypeToken<PostComments>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136113267609021L), StringDecoder.decode(-136169102183869L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new PostComments();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses an AwardsOverview object (awards of a user).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseAccountResponse.
     *
     * @param serviceResponse service response.
     * @return AwardsOverview object.
     */
    public static AwardsOverview parseProfileInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        AwardsOverview parsedObject = new AwardsOverview();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-140365285232061L));
            Type type = new TypeToken<AwardsOverview>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-140403939937725L), StringDecoder.decode(-140459774512573L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new AwardsOverview();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a CoworkerList object (list of coworkers).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseNestedCoworkers (its outer object).
     *
     * @param serviceResponse service response.
     * @return CoworkerList object.
     */
    public static CoworkerList parseReportInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        CoworkerList parsedObject = new CoworkerList();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-147159923494333L));
            Type type = new TypeToken<CoworkerList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-147267297676733L), StringDecoder.decode(-147323132251581L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new CoworkerList();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a StatusInfo object (user and company status).
     * Shape of parseTicketInfo: the payload field is mapped, no applyStatus follows (StatusInfo is not
     * given the envelope status), and the null checks keep the result non-null. Payload field as
     * in parseResultResponse.
     *
     * @param serviceResponse service response.
     * @return StatusInfo object.
     */
    public static StatusInfo parseResultStatus(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        StatusInfo parsedObject = new StatusInfo();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-135318698659261L));
            Type type = new TypeToken<StatusInfo>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new StatusInfo();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-135357353364925L), StringDecoder.decode(-135413187939773L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new StatusInfo();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a RoleInfo object (role description).
     * Shape of parseTicketInfo: the payload field is mapped, no applyStatus follows (RoleInfo is not
     * given the envelope status), and the null checks keep the result non-null. Payload field as
     * in parseDetailResponse.
     *
     * @param serviceResponse service response.
     * @return RoleInfo object.
     */
    public static RoleInfo parseRoleInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        RoleInfo parsedObject = new RoleInfo();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-139270068571581L));
            Type type = new TypeToken<RoleInfo>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
                if (parsedObject == null) {
                    parsedObject = new RoleInfo();
                }
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139308723277245L), StringDecoder.decode(-139364557852093L), ex);
            } finally {
                if (parsedObject == null) {
                    parsedObject = new RoleInfo();
                }
            }
        }
        return parsedObject;
    }

    /**
     * Parses a RecordSection object (section of records).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseRecordResponse.
     *
     * @param serviceResponse service response.
     * @return RecordSection object.
     */
    public static RecordSection parseSettingsInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        RecordSection parsedObject = new RecordSection();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-134326561213885L));
            Type type = new TypeToken<RecordSection>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-134365215919549L), StringDecoder.decode(-134421050494397L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new RecordSection();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a Survey object (survey).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parsePollResponse.
     *
     * @param serviceResponse service response.
     * @return Survey object.
     */
    public static Survey parseSurvey(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        Survey parsedObject = new Survey();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-146631642516925L));
            Type type = new TypeToken<Survey>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146670297222589L), StringDecoder.decode(-146726131797437L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new Survey();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses an UserPeriodGroup object (group of user periods).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseUserPeriodComplete.
     *
     * @param serviceResponse service response.
     * @return UserPeriodGroup object.
     */
    public static UserPeriodGroup parseTagInfo(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        UserPeriodGroup parsedObject = new UserPeriodGroup();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-142014552673725L));
            Type type = new TypeToken<UserPeriodGroup>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-142053207379389L), StringDecoder.decode(-142109041954237L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new UserPeriodGroup();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a TicketPage object (page of tickets).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseRequestResponse.
     *
     * @param serviceResponse service response.
     * @return TicketPage object.
     */
    public static TicketPage parseTicketPage(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        TicketPage parsedObject = new TicketPage();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-146489908596157L));
            Type type = new TypeToken<TicketPage>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-146528563301821L), StringDecoder.decode(-146584397876669L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new TicketPage();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a TicketResponse object from the whole response.
     * Shape of parseFormResponse: the whole envelope is mapped (the ticket sits in a top-level
     * field of the envelope), and applyStatus then sets status and message from the envelope.
     *
     * @param serviceResponse service response.
     * @return TicketResponse object.
     */
    public static TicketResponse parseTicketResponse(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        TicketResponse parsedObject = new TicketResponse();
        if (checkResponseStatus(json)) {
            Type type = new TypeToken<TicketResponse>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(serviceResponse, type);
                applyStatus(json, parsedObject);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-139802644516285L), StringDecoder.decode(-139858479091133L), ex);
            }
        }
        return parsedObject;
    }

    /**
     * Parses an UserData object (user profile data).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseProfileResponse.
     *
     * @param serviceResponse service response.
     * @return UserData object.
     */
    public static UserData parseUserData(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        UserData parsedObject = new UserData();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136388145515965L));
            Type type = new TypeToken<UserData>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136426800221629L), StringDecoder.decode(-136482634796477L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new UserData();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses an UserInfoList object (user info entries).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseUserAreaInfo.
     *
     * @param serviceResponse service response.
     * @return UserInfoList object.
     */
    public static UserInfoList parseUserInfoList(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        UserInfoList parsedObject = new UserInfoList();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-136529879436733L));
            Type type = new TypeToken<UserInfoList>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-136568534142397L), StringDecoder.decode(-136624368717245L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new UserInfoList();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

    /**
     * Parses a WorkingHourCards object (working hour cards of a day).
     * Shape of parseStatusResponse's success path, starting from a fresh instance: the payload
     * field is mapped, a null or failed mapping keeps a fresh instance, and the envelope status
     * and message are always copied. Payload field as in parseTimeRecord.
     *
     * @param serviceResponse service response.
     * @return WorkingHourCards object.
     */
    public static WorkingHourCards parseWorkingHourCards(String serviceResponse)
            throws AuthorizationException, ServiceBadResponseException, VersionRequirementException {
        JSONObject json = parseJsonObject(serviceResponse);
        WorkingHourCards parsedObject = new WorkingHourCards();
        if (checkResponseStatus(json)) {
            String metaData = readStringField(json, StringDecoder.decode(-141731084832189L));
            Type type = new TypeToken<WorkingHourCards>() {
            }.getType();
            try {
                Gson mapper = new Gson();
                parsedObject = mapper.fromJson(metaData, type);
            } catch (Exception ex) {
                Logger.logError(StringDecoder.decode(-141769739537853L), StringDecoder.decode(-141825574112701L), ex);
            }
            if (parsedObject == null) {
                parsedObject = new WorkingHourCards();
            }
            applyStatus(json, parsedObject);
        }
        return parsedObject;
    }

}
