package com.garterex;

/** A desktop section the desktop keeps a field for; nothing of it is used yet. */
class CameraShow {
}
