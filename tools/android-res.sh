#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources).
#  1. classes.jar (+ libs/*.jar) of every unpacked AAR -> target/classes (main AARs)
#     or target/test-classes (androidx.test AARs), so javac, kotlinc and surefire all see them.
#  2. app res staged and library res/ copied with textual fixes for Debian's aapt (v1), then one
#     aapt run that compiles app + library resources (+ manifest, assets) into target/android/app.ap_
#     and writes the app's R.java, which is then cloned into every library package that has an R
#     and every package listed in src/main/extra-packages.txt (target/generated-sources/r).
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric.
# needs: bash, unzip, perl, sed, Debian packages aapt + android-framework-res
# usage: android-res.sh <project basedir> <project build dir>
set -euo pipefail
BASE=$1; T=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAIN=$BASE/src/main
OUT=$T/android; GEN=$T/generated-sources/r
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/libres" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# ---- 0. unzip the AAR files that maven-dependency-plugin copied to target/aar/{main,test}
for kind in main test; do
  [ -d "$T/aar/$kind" ] || continue
  for a in "$T/aar/$kind"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  done
done

unpack_jars() { # <aar dir> <dest>
  local d=$1 dest=$2
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest"
  done
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
}

# ---- 1. library classes
for a in "$T"/aar/main/*.aar; do unpack_jars "${a%.aar}" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do [ -f "$a" ] && unpack_jars "${a%.aar}" "$T/test-classes"; done

# ---- 2. library resources
# app res, staged: Debian's aapt (Android 10 aapt v1) has no 'navigation' resource type, so
# res/navigation/*.xml become res/xml/*.xml and @navigation/ refs become @xml/ (R.navigation.x -> R.xml.x)
mkdir -p "$OUT/appres"; cp -r "$MAIN/res/." "$OUT/appres/"
if [ -d "$OUT/appres/navigation" ]; then
  mkdir -p "$OUT/appres/xml"; mv "$OUT/appres/navigation/"* "$OUT/appres/xml/"; rmdir "$OUT/appres/navigation"
  grep -rl '@navigation/' "$OUT/appres" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
pkgs=()
res_args=(-S "$OUT/appres")
for a in "$T"/aar/main/*.aar; do
  d="${a%.aar}"; name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an R class only for libraries that have one (non-empty R.txt); the others never reference R
  # (a library R that the sources carry themselves is not made again)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ ! -f "$MAIN/java/${pkg//.//}/R.java" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$OUT/libres/$name"
    res_args+=(-S "$OUT/libres/$name")
  fi
done
# aapt v1 fixes: <id name=".."/> in values; "@id/ refs to ids a library layout declares elsewhere;
# format="" on redeclared android: attrs (constraintlayout 2.x)
find "$OUT/libres" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
# (aapt v1 rejects forward @id/ references in a layout; applied to the staged app layouts too)
find "$OUT/libres" "$OUT/appres" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
find "$OUT/libres" -path '*/values*/*.xml' -exec sed -i -E '/<attr [^>]*name="android:/ s# format="[^"]*"##' {} +

if [ -f "$MAIN/extra-packages.txt" ]; then while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < "$MAIN/extra-packages.txt"; fi
assets=(); [ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")

# The resource table and the compiled manifest take the applicationId (as a Gradle build gives
# them, so lookups by the app's package name find its resources); R stays in the namespace.
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MAIN/AndroidManifest.xml" | head -1)
app_id=$(sed -n 's/.*APPLICATION_ID = "\([^"]*\)".*/\1/p' "$MAIN/java/${app_pkg//.//}/BuildConfig.java")
sed "s/package=\"$app_pkg\"/package=\"$app_id\"/" "$MAIN/AndroidManifest.xml" > "$OUT/AndroidManifest.xml"

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
  -M "$OUT/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$OUT/app.ap_" --output-text-symbols "$OUT" \
  --custom-package "$app_pkg"
app_r="$GEN/${app_pkg//.//}/R.java"
# aapt v1 writes ~2 MB of javadoc into R.java: strip it (javac is 3x faster on 45 copies)
perl -0777 -pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' "$app_r"
# R for every library package (and extra-packages.txt): the same class in another package. This is
# what aapt --extra-packages p1:p2:.. writes too, but that costs ~0.2 s per package.
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app_pkg" ] && continue
  mkdir -p "$GEN/${p//.//}"
  sed "s/^package $app_pkg;/package $p;/" "$app_r" > "$GEN/${p//.//}/R.java"
done

# ---- 3. Robolectric's view of the app
# Only android_resource_apk is needed: the .ap_ holds the compiled manifest (package, theme,
# activities), resources.arsc, res/ and assets/. (android_merged_manifest, android_merged_assets,
# android_custom_package were tried and are not needed.)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/app.ap_
PROPS
echo "android-res: $(ls "$T"/aar/main/*.aar | wc -l) AARs, R for ${#pkgs[@]} packages, $(du -h "$OUT/app.ap_" | cut -f1) resource apk"
