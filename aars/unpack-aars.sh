#!/bin/bash
# Run in aars/target: unpacks each AAR of aars/ into classes/ (classes.jar, libs/*.jar)
# and into aar-res/<name>/ (res/ and AndroidManifest.xml, for aapt).
set -e
rm -rf aar-res tmp-aar && mkdir -p classes aar-res
for aar in $(find aars -name '*.aar' | sort); do
  name=$(basename "$(dirname "$(dirname "$aar")")")-$(basename "$(dirname "$aar")")
  mkdir -p tmp-aar/$name
  unzip -q -o "$aar" -d tmp-aar/$name
  for jar in tmp-aar/$name/classes.jar tmp-aar/$name/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  if [ -d tmp-aar/$name/res ] && [ -n "$(ls tmp-aar/$name/res)" ]; then
    mkdir -p aar-res/$name
    cp -r tmp-aar/$name/res tmp-aar/$name/AndroidManifest.xml aar-res/$name/
  fi
done
rm -rf tmp-aar
