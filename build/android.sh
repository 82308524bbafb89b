#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the compile and test classpath (target/classes),
# compiles the app's and the libraries' resources with Debian's aapt into R classes and
# target/resources.ap_, and tells Robolectric where the manifest and resources are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$target/aar" "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/aar-res" "$target/generated-sources/r" "$target/classes" \
  "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # Test-only AARs (Robolectric's androidx.test) go to the test classpath.
  out="$target/classes"
  case "$name" in monitor-*|espresso-*|core-1.*[0-9]-test*|runner-*) out="$target/test-classes";; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$target/aar-res/$name"
    # Forms that aapt 1 rejects: <id name="x"/> in values files, and an attribute newer than the
    # API 29 framework (android:lStar, whose R field is added back below).
    find "$target/aar-res/$name" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e '/<attr name="android:lStar"\s*\/>/d'
    res_args+=(-S "$target/aar-res/$name")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra" "${res_args[@]}"
# core reads ColorStateListItem_android_lStar; it reads the same value as the app attribute lStar.
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 sed -i \
  's/public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n        public static final int ColorStateListItem_android_lStar=\1;/'

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ru.galnorex.app
EOF
