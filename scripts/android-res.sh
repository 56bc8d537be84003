#!/usr/bin/env bash
# Build step run by Maven (antrun) in generate-sources:
# unpacks each AAR, puts its classes on the class path (target/classes),
# compiles and links the app's and the AARs' resources with Debian's aapt2,
# writes R.java for the app and each library, and tells Robolectric where the APK is.
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars; work=$target/aar-unpacked; gen=$target/generated-sources/r
flat=$target/res-flat; classes=$target/classes; testres=$target/test-classes
mkdir -p "$work" "$gen" "$flat" "$classes" "$testres/com/android/tools"
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$classes" -x 'META-INF/*'; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    packages+=("$pkg")
    libs+=" -R $flat/$name.zip"
  elif [ -n "$pkg" ] && [ "$pkg" != "com.pritania" ]; then
    packages+=("$pkg")
  fi
done
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$gen" --extra-packages "$extra" --auto-add-overlay ${libs:-} -R "$flat/app.zip" \
  -A "$base/src/main/assets" -o "$target/resources.apk"
cat > "$testres/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
