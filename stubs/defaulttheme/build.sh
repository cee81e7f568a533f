#!/bin/bash
# Builds the default theme plugin file, src/main/assets/dev.sample.plugin.defaulttheme.apk, from this
# folder's manifest and res/ with Debian's aapt. Run it after changing a resource here.
set -e
cd "$(dirname "$0")"
out=../../src/main/assets/dev.sample.plugin.defaulttheme.apk
rm -f "$out"
aapt package -f -M AndroidManifest.xml -S res -I /usr/share/android-framework-res/framework-res.apk -F "$out"
