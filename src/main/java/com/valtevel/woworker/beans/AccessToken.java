package com.valtevel.woworker.beans;

import app.data.ServiceResponse;

/** Token answer of the login call; ProfileParser copies the envelope status and message into it. */
public class AccessToken extends ServiceResponse {
}
