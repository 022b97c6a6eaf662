package com.valtevel.woworker.beans;

import java.io.Serializable;

/** Error block the server returns with the comments of a post. */
public class PostError implements Serializable {
}
