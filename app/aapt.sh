#!/bin/bash
# Compiles the manifest, res/ and assets of src/main with the AARs' resources into the R classes
# (target/generated-sources/aapt) and into target/resources.ap_, and writes the test_config.properties
# through which Robolectric finds them.
set -e
target=$(pwd)/target
main=$(cd ../src/main && pwd)
aarres=$(cd ../aars/target/aar-res && pwd)
args=(-S "$main/res")
packages=com.free.launcher.wallpaperstore
for dir in "$aarres"/*/; do
  args+=(-S "$dir/res")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
mkdir -p "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M "$main/AndroidManifest.xml" "${args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
# The test icon pack (stubs/iconpack), built under each icon pack package for the tests to install.
bash ../stubs/iconpack/build.sh "$target/iconpacks"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.free.launcher3d
PROPS
