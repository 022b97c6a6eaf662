package com.valtevel.woworker.beans;

/** Error block the server returns with the comments of a post. */
public class PostError {
}
