package app.model3;

/**
 * Company data saved by the details flow and handed back to the screen with the credentials.
 */
public class CompanyData {
}
