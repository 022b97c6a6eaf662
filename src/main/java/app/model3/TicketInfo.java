package app.model3;

/**
 * Time-off payload of a service response, mapped by ProfileParser.parseTicketInfo.
 */
public class TicketInfo {
}
