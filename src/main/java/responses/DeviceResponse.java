package responses;

import app.data.ServiceResponse;

/**
 * Device object of a service response; ProfileParser.parseDeviceResponse fills its status and message.
 */
public class DeviceResponse extends ServiceResponse {
}
