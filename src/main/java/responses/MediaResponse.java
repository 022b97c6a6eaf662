package responses;

import app.data.ServiceResponse;

/**
 * Media payload of a service response, mapped by ProfileParser.parseMediaResponse.
 */
public class MediaResponse extends ServiceResponse {
}
