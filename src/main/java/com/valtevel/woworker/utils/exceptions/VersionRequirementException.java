package com.valtevel.woworker.utils.exceptions;

/**
 * Status -2 in the reply envelope: this app version is too old. BaseActivity forces the update.
 */
public class VersionRequirementException extends HappyException {

    public VersionRequirementException() {
        super();
    }
}
