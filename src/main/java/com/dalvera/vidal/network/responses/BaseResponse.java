package com.dalvera.vidal.network.responses;

/**
 * A server answer. The app reads only the data of the answers that carry some; a failed call is
 * told by its HTTP status.
 */
public class BaseResponse {
}
