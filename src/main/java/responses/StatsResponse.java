package responses;

import app.data.ServiceResponse;

/**
 * Statistics payload of a service response; ProfileParser.parseStatsResponse fills its status and message.
 */
public class StatsResponse extends ServiceResponse {
}
