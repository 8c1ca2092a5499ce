/*
 * An empty marker class with no state; its type alone is the event.
 */
package com.vellarex.ibd.base.model.event

class UserAccountDeletedEvent
