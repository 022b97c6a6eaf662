package app.model3;

import app.data.ServiceResponse;

/**
 * Form data response delivered by ProfileRequest to the form screen.
 */
public class FormsResponse extends ServiceResponse {
}
