#!/bin/bash
# Builds the test icon pack (this folder) with Debian's aapt once under each icon pack package that the
# launcher knows (R.array.icon_packages) into <out>/<package>.apk. app/aapt.sh runs it with
# app/target/iconpacks; tests install those files as the packs' code paths.
set -e
cd "$(dirname "$0")"
out=$1
for pkg in com.atony.iconpack.originalwish com.vertumus.rewun com.cooeeui.iconui com.Fraom.IrideUI; do
  mkdir -p "$out/$pkg"
  sed "s/package=\"[^\"]*\"/package=\"$pkg\"/" AndroidManifest.xml > "$out/$pkg/AndroidManifest.xml"
  aapt package -f -M "$out/$pkg/AndroidManifest.xml" -S res -A assets \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/$pkg.apk"
done
